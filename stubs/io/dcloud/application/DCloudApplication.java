// Stand-in for the uni-app engine's host application (io.dcloud.application.DCloudApplication), a
// host program that no registry serves. At start it calls the hook classes that the app's plug-in
// config (assets/dcloud_uniplugins.json) names, and it keeps track of the resumed screen.
package io.dcloud.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DCloudApplication extends Application {
    private static final String TAG = "DCloudApplication";
    private static final String PLUGINS_CONFIG = "dcloud_uniplugins.json";

    private static DCloudApplication instance;
    // The screen resumed last, until it is destroyed.
    private static Activity currentActivity;

    public static DCloudApplication getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // Before every other listener's onActivityResumed, as a device's task already has
            // the screen on top by then.
            @Override
            public void onActivityPreResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        callPluginHooks();
    }

    /**
     * Creates each hook class named by the plug-in config and calls its onCreate. A hook that
     * fails is logged and the others still run.
     */
    private void callPluginHooks() {
        JSONObject config;
        try {
            config = JSONObject.parseObject(readAsset(PLUGINS_CONFIG));
        } catch (Exception e) {
            UniLogUtils.e(TAG, "No plug-in config: " + e);
            return;
        }
        JSONArray plugins = config.getJSONArray("nativePlugins");
        if (plugins == null) {
            return;
        }
        for (int i = 0; i < plugins.size(); i++) {
            String hooksClass = plugins.getJSONObject(i).getString("hooksClass");
            if (hooksClass == null || hooksClass.isEmpty()) {
                continue;
            }
            try {
                UniAppHookProxy hook = (UniAppHookProxy) Class.forName(hooksClass).newInstance();
                hook.onCreate(this);
                UniLogUtils.d(TAG, "Hook called: " + hooksClass);
            } catch (Exception e) {
                UniLogUtils.e(TAG, "Hook " + hooksClass + " failed: " + e);
            }
        }
    }

    private String readAsset(String name) throws Exception {
        try (InputStream is = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
