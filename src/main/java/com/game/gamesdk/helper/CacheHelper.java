/*
 * Keeps small pieces of SDK state in SharedPreferences through SharedPreferencesUtil, under fixed
 * keys. Two JSON objects are stored as JSON text and parsed back on read, next to the last
 * username and a flag that the username was set. All access uses the application context, so
 * callers need no context of their own.
 */
package com.game.gamesdk.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.utils.SharedPreferencesUtil;

public class CacheHelper {
    private static final String TAG = "CacheHelper";

    public static JSONObject getRechargePager() {
        // The stored value is cast to String, so a non-text value under this key makes the cast
        // fail.
        String text = (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_recharge_pager");
        return JSON.parseObject(text);
    }

    public static void setRechargePager(JSONObject jo) {
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),
                "cache_recharge_pager",
                JSON.toJSONString(jo));
    }

    public static JSONObject getConsumePager() {
        String text = (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_consume_pager");
        return JSON.parseObject(text);
    }

    public static void setConsumePager(JSONObject jo) {
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),
                "cache_consume_pager",
                JSON.toJSONString(jo));
    }

    public static String getUserName() {
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_username");
    }

    public static void setUserName(String username) {
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),
                "cache_username",
                username);
    }

    /**
     * Returns "OK" once setUserNameSettingStatus has run; nothing here clears it again.
     */
    public static String getUserNameSettingStatus() {
        return (String) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "cache_username_setting_status");
    }

    public static void setUserNameSettingStatus() {
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(),
                "cache_username_setting_status",
                "OK");
    }
}
