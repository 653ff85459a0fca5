/*
 * Opens other apps through ACTION_VIEW links. launchGameBox reads the box schemes from
 * MainApplication.g_sdkConfig, turns each one into a URI and hands it to launchByScheme.
 * launchByScheme checks that an installed activity handles the link before starting it. Both
 * methods report success as a boolean instead of throwing, so callers decide the fallback.
 */
package com.game.gamesdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.game.gamesdk.MainApplication;

/**
 * 拉起其他应用（游戏盒子）的工具类
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * 拉起游戏盒子
     * <p>
     * Tries each box scheme from the server config (p18_apk_schemes, in order) and opens the first
     * one that some installed app handles. An entry may be a bare scheme ("p18box") or a full URI
     * ("p18box://open"). Returns false when no scheme is configured or none is handled, so the
     * caller can offer the download instead.
     */
    public static boolean launchGameBox(Context context) {
        // A null g_sdkConfig is treated the same as an empty scheme list.
        String[] schemes = MainApplication.g_sdkConfig != null ? MainApplication.g_sdkConfig.getP18ApkSchemes() : null;
        if (schemes == null || schemes.length == 0) {
            SKLog.e(TAG, "launchGameBox: no game box scheme configured");
            return false;
        }
        for (String scheme : schemes) {
            String uri = scheme.contains(":") ? scheme : scheme + "://";
            // The first scheme that launches ends the loop, so the order in the config sets the
            // priority. A scheme with no handler moves on to the next one.
            if (launchByScheme(context, uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过 scheme/deep link 拉起应用
     * <p>
     * Returns true only if an app handles the link and it was started; an empty link, no handler
     * or a failed start gives false.
     */
    public static boolean launchByScheme(Context context, String deepLink) {
        SKLog.d(TAG, "launchByScheme:" + deepLink);
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // MATCH_DEFAULT_ONLY finds only activities that accept an implicit ACTION_VIEW intent,
            // the same set startActivity chooses from. A missing handler is therefore found here
            // without an exception.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                SKLog.e(TAG, "launchByScheme: no app handles " + deepLink);
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            SKLog.e(TAG, "launchByScheme: no app handles " + deepLink);
        } catch (Exception e) {
            SKLog.e(TAG, "launchByScheme error:" + e.getMessage());
        }
        return false;
    }
}
