/*
 * Funnels all levels into Android Log.i under the single tag "sktag", putting the level and the
 * caller's tag in the message.
 */
package com.game.gamesdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class SKLog {
    private static ArrayList<String> ignorTagList = new ArrayList<>(Arrays.asList(
            "PageLoaderNet",
            "PageView",
            "HorizonPageAnim"
    ));

    public static void d(String tag, String msg) {
        log("debug", tag, msg);
    }

    public static void i(String tag, String msg) {
        log("info", tag, msg);
    }

    public static void e(String tag, String msg) {
        log("error", tag, msg);
    }

    private static void log(String level, String tag, String msg) {
        // A null or empty tag is replaced with fixed placeholder text; e.g. d("Pay", "ok") logs
        // "[debug][Pay]ok".
        Log.i("sktag", "[" + level + "][" + (TextUtils.isEmpty(tag) ? "defalut" : tag) + "]" + msg);
    }
}
