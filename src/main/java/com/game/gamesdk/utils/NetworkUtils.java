/*
 * Answers whether the device has a connected network right now by asking ConnectivityManager
 * through MainApplication's app context. It keeps no state, so each call is a fresh check.
 */
package com.game.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.gamesdk.MainApplication;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    /**
     * 当前是否有可用的网络连接。Uses MainApplication's app context, which needs
     * ACCESS_NETWORK_STATE. Any error is logged and counts as no network.
     */
    public static boolean isNetWorkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) MainApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            // getActiveNetworkInfo is null when no network is active. isConnected then makes a
            // network that is still connecting count as unavailable.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            SKLog.e(TAG, "isNetWorkAvailable error:" + e.getMessage());
            return false;
        }
    }
}
