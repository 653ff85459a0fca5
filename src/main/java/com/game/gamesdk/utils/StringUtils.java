/*
 * Small stateless string helpers that make random UUIDs and turn Base64 text into UTF-8 strings.
 */
package com.game.gamesdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final String TAG = "StringUtils";

    /**
     * 生成随机UUID，例如 "3f2b8c1e-5d4a-4b6f-9e2a-7c1d0b9a8e6f"
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Base64解码为UTF-8文字。Null input or text that is not valid Base64 gives null.
     */
    public static String decodeBase64StringUTF8(String text) {
        if (text == null) return null;
        try {
            // DEFAULT accepts padded text with or without line breaks. For example, "aGk=" decodes
            // to the bytes of "hi".
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // Bytes that are not valid UTF-8 do not throw; they become replacement characters.
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            SKLog.e(TAG, "decodeBase64StringUTF8 error:" + e.getMessage());
            return null;
        }
    }
}
