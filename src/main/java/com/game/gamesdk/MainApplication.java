/*
 * Holds the SDK's process-wide state in static fields (app context, CONFIG preferences, loaded
 * config and user info, two cfg strings) and connects it to app and bus events.
 * setupLifecycleListener must run before doInitialization, because doInitialization opens
 * preferences through mAppContext before it loads UserInfo and SdkConfig and registers this object
 * on RxBus. Once registered, appIns posts an install report after both config fetches have
 * succeeded and no report is yet marked done, and onUrgentNotice shows or hides the overlay that
 * the lifecycle callbacks move between activities. getAppContext falls back to reflection when no
 * context was stored.
 */
package com.game.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.model.SdkConfig;
import com.game.gamesdk.model.UrgentNotice;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.OverlayManager;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.SystemUtil;
import com.game.gamesdk.utils.UrgentNoticeRepository;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainApplication {
    private static final String TAG = "MainApplication";

    /**
     * Set by the constructor and again in doInitialization; getInstance returns whichever object
     * set it last.
     */
    public static MainApplication instance;
    private static Context mAppContext;

    public static SharedPreferences mConfigPreferences;
    public static SdkConfig g_sdkConfig;
    public static UserInfo g_userInfo;

    public static String cfg_cdn;
    public static String cfg_attach;

    /**
     * True while an install report request is in flight; both callbacks clear it, so a later event
     * can retry after a failure or a false result.
     */
    private boolean appInsReporting;

    public MainApplication() {
        super();
        instance = this;
    }

    /**
     * Does nothing; setup happens only when doInitialization is called.
     */
    public void onCreate() {
        SKLog.i(TAG, "Call onCreate (NOP)");
    }

    /**
     * Precondition: mAppContext must already be set by setupLifecycleListener, otherwise
     * getSharedPreferences throws NullPointerException, the catch below logs it, and the loads and
     * bus registration after it never run.
     */
    public void doInitialization() {
        SKLog.i(TAG, "doInitialization");
        try {
            instance = this;
            //缓存本地
            mConfigPreferences = mAppContext.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
            if (mConfigPreferences == null) {
                SKLog.e(TAG, "mConfigPreferences is null!!!!!!!!!");
            }
            UserInfo.load();
            if (g_userInfo != null) {
                SKLog.d(TAG, g_userInfo.toString());
            }
            // Both loads run before the RxBus registration below, so appIns and onUrgentNotice are
            // not subscribed until g_sdkConfig and g_userInfo have been loaded.
            SdkConfig.load();

            //事件监听器
            RxBus.get().register(this);

            UrgentNoticeRepository.fetchUrgentNotice();
        } catch (Exception e) {
            SKLog.e(TAG, "MainApplication error: " + e.getMessage());
        }
    }

    /**
     * Stores the Application as the context that doInitialization and onUrgentNotice use. It also
     * keeps the overlay on the foreground activity by attaching it on resume and detaching it on
     * pause; when moving from activity A to B, A pauses before B resumes, so the overlay leaves A
     * before it joins B.
     */
    public static void setupLifecycleListener(Application app) {
        mAppContext = app;

        OverlayManager om = OverlayManager.getInstance(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 页面可见时挂上浮窗
                om.attachOverlayToActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // 页面不可见时移除浮窗
                om.detachOverlayFromActivity(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Returns the stored context, or recovers the Application through
     * ActivityThread.currentActivityThread().getApplication() and caches its application context
     * for later calls. If reflection fails or yields no Application, it throws
     * IllegalStateException, so getAppResources and appIns can throw here as well.
     */
    public static Context getAppContext() {

        if (mAppContext != null) {

            return mAppContext;
        }

        // 通过ActivityThread再次获取
        try {

            // 反射执行方法
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = activityThreadMethod.invoke(null);
            Method getApplication = activityThreadClass.getMethod("getApplication");
            Application application = (Application) getApplication.invoke(activityThread);

            if (application != null) {

                SKLog.i(TAG, "Reacquire application from reflection");

                // 保存为app context
                mAppContext = application.getApplicationContext();

                // 返回
                return mAppContext;
            }

        } catch (Exception e) {

        }

        // Reached when reflection threw (that exception is swallowed) or returned a null
        // Application.
        throw new IllegalStateException("Cannot get application context.");
    }

    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public SharedPreferences getConfigPreferences() {
        return mConfigPreferences;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static void setCfg_cdn(String cfgCdn) {
        cfg_cdn = cfgCdn;
    }

    public static String getCfg_cdn() {
        return cfg_cdn;
    }

    public static String getCfg_attach() {
        return cfg_attach;
    }

    public static void setCfg_attach(String cfgAttach) {
        cfg_attach = cfgAttach;
    }

    /**
     * Subscribed to both fetch-success tags so the check runs again after whichever fetch finishes
     * last; the JSONObject payload itself is never read.
     */
    @Subscribe(tags = {
            @Tag("fetch_app_config_success"),
            @Tag("fetch_open_install_success")
    }, thread = EventThread.MAIN_THREAD)
    public void appIns(JSONObject appConf) {
        try {
            SKLog.i(TAG, "check to report installation");

            // 已经上报过安装事件，那么跳过
            String insStatus = g_sdkConfig.getInsStatus();
            // A non-empty install status means a report already succeeded, so every later event
            // stops here.
            if (!TextUtils.isEmpty(insStatus)) {
                return;
            }

            // 获取SDK配置拉取和OpenInstall获取结果
            String fAppConfigStatus = g_sdkConfig.getFetchConfigStatus();
            String fOpenInstallStatus = g_sdkConfig.getFetchOpenInstallStatus();

            // 两个接口都成功后，才开始上报
            if (!"success".equals(fAppConfigStatus) || !"success".equals(fOpenInstallStatus)) {
                return;
            }

            // 开始上报安装事件
            String openInstallChannel = g_sdkConfig.getOpenInstallChannel();
            // A null or empty channel falls back to the build's default package number.
            if (TextUtils.isEmpty(openInstallChannel)) {
                // 使用默认渠道
                openInstallChannel = BuildConfig.DEFAULT_PACKAGE_NO;
            }

            // 避免多次上报
            if (appInsReporting) {
                return;
            }
            // Set only after every check has passed and before the request starts, so events that
            // arrive while the post is pending return above instead of posting twice.
            appInsReporting = true;

            SKLog.i(TAG, "report install event, channelCode = " + openInstallChannel);

            Map<String, String> params = new HashMap<>();
            params.put("app_id", "YOUR_APP_ID");
            params.put("package_no", openInstallChannel);
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared first, so a response whose result is false leaves insStatus empty
                    // and the next event can report again.
                    appInsReporting = false;
                    if (response != null && response.body() != null) {
                        try {
                            JSONObject result = JSONObject.parseObject(response.body().string());
                            // Only a true "result" field marks the install as reported; a false or
                            // missing field leaves the status empty.
                            if (result.getBooleanValue("result")) {
                                // 标记为上报成功
                                g_sdkConfig.setInsStatus();
                            }
                        } catch (IOException e) {
                            SKLog.e(TAG, "appInc error=>" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    appInsReporting = false;
                    SKLog.e(TAG, "appInc error=>" + t.getMessage());
                }
            };

            // The system default User-Agent is added to the common headers when one is available,
            // then the params are posted to /api/app/ins.
            Map<String, String> common = BaseHelper.getCommonHeader();
            // 添加UA
            final String defaultUA = SystemUtil.getSystemDefaultUA(getAppContext());
            if (defaultUA != null) {
                common.put("User-Agent", defaultUA);
            }
            BaseHelper.doPost("/api/app/ins", common, params, callback);
        } catch (Exception e) {
            SKLog.e(TAG, "appInc Exception=>" + e.getMessage());
        }
    }

    /**
     * Delivered on the main thread, where the overlay views are changed. Events that carry an
     * error or no data leave the overlay as it is.
     */
    @Subscribe(tags = {@Tag("event_urgent_notice")}, thread = EventThread.MAIN_THREAD)
    public void onUrgentNotice(EventDetail<UrgentNotice> notice) {
        SKLog.d(TAG, "Urgent notice, error = " + notice.getError() + ", data = " + notice.getData());

        // 有错误
        if (notice.getError() != null) {
            return;
        }

        // 无数据
        if (notice.getData() == null) {
            return;
        }

        UrgentNotice urgentNotice = notice.getData();
        OverlayManager om = OverlayManager.getInstance(mAppContext);
        if (urgentNotice.isEnabled()) {
            om.updateOverlay(urgentNotice.getTitle(), urgentNotice.getContent());
            om.showOverlay();
        } else {
            om.hideOverlay();
        }
    }
}
