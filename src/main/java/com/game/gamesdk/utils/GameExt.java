/*
 * Provides helpers backed partly by the native library gameExt, which the static initializer loads
 * when the class is first used. The native part covers GPU and CPU queries, OpenGL setup, and a
 * pair of string transforms; decode parses the transformed output as JSON. getHashValue is pure
 * Java and returns a lowercase hex SHA-1 digest, or null if the algorithm is unavailable.
 */
package com.game.gamesdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameExt {
    public static String getHashValue(String data) {
        try {
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            byte[] hashBytes = sha1Digest.digest(data.getBytes());
            return byteArrayToHexString(hashBytes);
        } catch (NoSuchAlgorithmException e) {
            SKLog.e("GameExt-getHashValue", e.getLocalizedMessage());
        }
        return null;
    }

    private static String byteArrayToHexString(byte[] bytes) {
        String hexString = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading zero,
            // e.g. byte 0x0a gives "10a" and then "0a".
            hexString += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hexString;
    }

    public static native void cleanupOpenGL();

    public static native void initOpenGL();

    public static native String getGpuRenderer();

    public static native String getGpuVendor();

    public static native int getOnlineCpuCoreCount();

    public static String encode(String data) {
        return ccc(data);
    }

    public static JSONObject decode(String data) {
        String str = ddd(data);
        return JSON.parseObject(str);
    }

    public static String decodeStr(String data) {
        return ddd(data);
    }


    public static native String ddd(String data);

    public static native String ccc(String data);

    static {
        System.loadLibrary("gameExt");
    }
}
