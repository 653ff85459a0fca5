// Stand-in for the uni-app engine's log helper (io.dcloud.feature.uniapp.utils.UniLogUtils),
// a host program that no registry serves.
package io.dcloud.feature.uniapp.utils;

import android.util.Log;

public class UniLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
