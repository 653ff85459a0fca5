/*
 * Concurrent map of login callbacks by key: register replaces any callback already under that key,
 * and retrieve removes and returns it, so a second retrieve returns null.
 */
package com.game.gamesdk.utils;

import com.game.gamesdk.impl.ILoginCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginCallbackRegistry {
    private static final Map<String, ILoginCallBack> callbackMap = new ConcurrentHashMap<>();

    public static void register(String key, ILoginCallBack callback) {
        callbackMap.put(key, callback);
    }

    public static ILoginCallBack retrieve(String key) {
        return callbackMap.remove(key); // 用完即删，防止内存泄漏
    }
}
