/*
 * Reads values from the installed app: a channel taken from a file name inside the APK's META-INF
 * folder, the platform's default WebView user agent, and a digits-only filter for strings. Each
 * method is static and keeps no state, and getChannel opens the APK as a zip on every call.
 */
package com.game.gamesdk.utils;

import android.content.Context;
import android.webkit.WebSettings;

import com.game.gamesdk.BuildConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *
 *工具类
 */

public class SystemUtil {

    private static final String TAG = "SystemUtil";

    /**
     * Scans the APK entries in order and keeps the first name that starts with META-INF/ncchannel.
     * The result is everything after the first underscore, so META-INF/ncchannel_abc_1 gives
     * abc_1.
     */
    public static String getChannel(Context context) {
        //从apk包中获取META-INF文件夹下以ncchannel开头的渠道号
        String channel = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        SKLog.d(TAG, "getChannel sourceDir:" + apkPath);
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ncchannel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            SKLog.e(TAG, "getChannel err:" + e.getMessage());
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    SKLog.e(TAG, "getChannel close err:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // With no match the name stays empty, split yields one element and the build's default
        // value is returned. A matching name with no underscore also gets the default.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return BuildConfig.DEFAULT_PACKAGE_NO;

    }

    public static String getPayId(Context context) {
        return "";
    }


    /**
     * Removes every non-digit, so "a1 b2" becomes "12".
     */
    public static String getNumeric(String str) {
        // 只保留数字
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    public static String getSystemDefaultUA(Context context){
        return WebSettings.getDefaultUserAgent(context);
    }
}
