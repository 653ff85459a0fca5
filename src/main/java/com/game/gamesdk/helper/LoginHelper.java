/*
 * Runs the SDK start-up sequence and a few account and install-attribution queries, all sharing
 * the global config MainApplication.g_sdkConfig. initSDK loads that config, settles a channel code
 * (from the package, else from OpenInstall through a listener), then fetches /api/app/config
 * through a fallback chain: main_url, then bak_url, then the build's API_DOMAIN, then a domain
 * read from a DNS TXT lookup. A stage hands over to the next one on a non-success status, a
 * missing body, a false "result", an exception or a transport failure. The first success merges
 * the decoded data into the config, records api_domain, saves, reports success and posts
 * "fetch_app_config_success" on RxBus.
 */
package com.game.gamesdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.game.gamesdk.BuildConfig;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.impl.IInitSdkCallBack;
import com.game.gamesdk.model.SdkConfig;
import com.game.gamesdk.utils.DnsUtil;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.SystemUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHelper {

    private static final String TAG = "LoginHelper";

    /**
     * Sends the token with the same fixed pf, app_ver and app_id fields used by the config
     * requests, and passes the raw response body string to success without parsing it; transport
     * failures and exceptions while reading the body call fail with an empty string.
     */
    public static void checkTokenAvailable(String token, final ICommonRequstCallback iCommonRequstCallback) {
        Map<String, String> formDataMap = new HashMap<>();
        formDataMap.put("pf", "0");
        formDataMap.put("app_ver", "5.0.0");
        formDataMap.put("app_id", "160038");
        formDataMap.put("token", token);

        BaseHelper.doPost("/api/user/get_code",
                BaseHelper.getCommonHeader(),
                formDataMap, new retrofit2.Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response == null || response.body() == null) {
                                SKLog.i(TAG, "api_user_info response is null");
                                return;
                            }
                            // string() reads the whole OkHttp body, which can be consumed only
                            // once, so the text is kept in a local before it is passed on.
                            final String json = response.body().string();
                            iCommonRequstCallback.success(json);
                        } catch (Exception e) {
                            SKLog.e(TAG, "api_user_info error:" + e.getMessage());
                            iCommonRequstCallback.fail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        SKLog.e(TAG, "user_info onFailure:" + t.getMessage());
                        iCommonRequstCallback.fail("");
                    }
                });
    }


    /**
     * 初始化SDK
     */
    public static void initSDK(Context context, final IInitSdkCallBack callback) {
        // The config is loaded before the other steps because initChannel returns early when a
        // channel is already stored, and the config chain reads main_url and bak_url from
        // g_sdkConfig. The channel may arrive later through the OpenInstall listener, so the
        // config fetch starts without waiting for it.
        SdkConfig.load();
        // 初始化渠道号
        LoginHelper.initChannel(context);
        // 初始化APP配置
        LoginHelper.initAppConfig(callback);
    }

    /**
     * Falls back to the build's DEFAULT_PACKAGE_NO while no channel is stored, for example before
     * the OpenInstall listener has answered.
     */
    public static String getChannelCode() {
        String openinstallChannelCode = MainApplication.g_sdkConfig.getOpenInstallChannel();
        if(!TextUtils.isEmpty(openinstallChannelCode)) {
            return openinstallChannelCode;
        } else {
            return BuildConfig.DEFAULT_PACKAGE_NO;
        }
    }

    /**
     * Stores a channel at most once per run: a stored channel ends the method at once. When the
     * package channel is stored here, the later loadOpParamsIfNeed call finds it and does nothing,
     * so OpenInstall is queried only when the package gave no usable channel.
     */
    private static void initChannel(Context context) {
        if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.getOpenInstallChannel())) {
            return;
        }

        try {
            // 包内渠道
            String packageChannel = SystemUtil.getChannel(context);
            // A package channel that is empty or equal to the build default is ignored, so
            // OpenInstall decides. Any other code, for example one set when the package was built,
            // is stored directly.
            if (!TextUtils.isEmpty(packageChannel) && !BuildConfig.DEFAULT_PACKAGE_NO.equals(packageChannel)) {
                MainApplication.g_sdkConfig.setOpenInstallChannel(packageChannel);
                // Building the payload also marks the open-install status in g_sdkConfig, so this
                // call has a side effect beyond the event.
                RxBus.get().post("fetch_open_install_success", LoginHelper.rxFetchOpenInstallJsonObject());
            }
        } catch (Exception e) {
            // Errors while reading the package channel are only logged, and the OpenInstall step
            // still runs.
            SKLog.e(TAG, "PackageChannel:" + e.getMessage());
        }
        // OpenInstall渠道
        LoginHelper.loadOpParamsIfNeed();
    }


    /**
     * 初始化app_config
     */
    private static void initAppConfig(final IInitSdkCallBack callback) {
        SKLog.d(TAG, "******************initAppConfig start******************");
        LoginHelper.checkMainUrl(callback);
    }

    /**
     * main_url
     */
    private static void checkMainUrl(final IInitSdkCallBack iSdkInitCallback) {
        // First stage of the config chain.
        SKLog.d(TAG, "checkMainUrl start......");
        // The domain is captured before the request so that api_domain is set to the domain that
        // was actually queried, even if main_url changes in the meantime.
        final String mainApiDomain = MainApplication.g_sdkConfig.main_url;
        // Without a main_url, no request is made and the chain moves straight to bak_url.
        if (TextUtils.isEmpty(mainApiDomain)) {
            SKLog.d(TAG, "main_url is null");
            checkBakUrl(iSdkInitCallback);
            return;
        }
        Map<String, String> formDataMap = new HashMap<>();
        formDataMap.put("pf", "0");
        formDataMap.put("app_ver", "5.0.0");
        formDataMap.put("app_id", "160038");
        retrofit2.Callback<ResponseBody> configCallback = new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Every failed outcome below leads to checkBakUrl, and success ends the chain,
                    // so exactly one path continues per response.
                    if (!response.isSuccessful()) {
                        SKLog.e(TAG, "checkMainUrl is failure......");
                        checkBakUrl(iSdkInitCallback);
                        return;
                    }
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "checkMainUrl response is null");
                        checkBakUrl(iSdkInitCallback);
                        return;
                    }
                    final String json = response.body().string();
                    final JSONObject jsonObject = JSONObject.parseObject(json);
                    // fastjson returns null for a missing "result"; unboxing it throws, and the
                    // catch below moves on to bak_url. A body that parses to null fails the same
                    // way.
                    if (jsonObject.getBoolean("result")) {
                        // "data" is an encoded string that GameExt.decode turns into the JSON
                        // merged into the config.
                        final JSONObject jsonData = GameExt.decode(jsonObject.getString("data"));
                        // The merge, domain update and save finish before the caller is told of
                        // success, so the caller sees the new values. The event follows last, and
                        // building its payload also marks the config-fetch status.
                        MainApplication.g_sdkConfig.updateCfg(jsonData);
                        MainApplication.g_sdkConfig.api_domain = mainApiDomain;
                        MainApplication.g_sdkConfig.save();

                        iSdkInitCallback.initSdkComplete(true, CodeEnum.COMMON_INIT_SDK_SUCCESS.getCode(),
                                CodeEnum.COMMON_INIT_SDK_SUCCESS.getDesc());
                        RxBus.get().post("fetch_app_config_success", LoginHelper.rxFetchAppConfigJsonObject());
                    } else {
                        checkBakUrl(iSdkInitCallback);
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "checkMainUrl error:" + e.getMessage());
                    checkBakUrl(iSdkInitCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "checkMainUrl onFailure:" + t.getMessage());
                checkBakUrl(iSdkInitCallback);
            }
        };
        // doPostCheckUrl is given the domain to try explicitly, unlike the final TXT stage, which
        // calls doPost with no domain argument.
        BaseHelper.doPostCheckUrl(mainApiDomain,
                "/api/app/config",
                BaseHelper.getCommonHeader(),
                formDataMap,
                configCallback);
    }

    /**
     * bak_url
     */
    private static void checkBakUrl(final IInitSdkCallBack iSdkInitCallback) {
        // Second stage of the chain. It behaves like checkMainUrl, but against bak_url, and falls
        // through to checkDefaultUrl.
        SKLog.d(TAG, "checkBakUrl start......");
        final String bakApiDomain = MainApplication.g_sdkConfig.bak_url;
        // An empty bak_url skips its request and goes straight to the build default.
        if (TextUtils.isEmpty(bakApiDomain)) {
            SKLog.d(TAG, "bak_url is null");
            checkDefaultUrl(iSdkInitCallback);
            return;
        }
        Map<String, String> formDataMap = new HashMap<>();
        formDataMap.put("pf", "0");
        formDataMap.put("app_ver", "5.0.0");
        formDataMap.put("app_id", "160038");
        retrofit2.Callback<ResponseBody> configCallback = new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        SKLog.e(TAG, "checkBakUrl is failure......");
                        checkDefaultUrl(iSdkInitCallback);
                        return;
                    }
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "checkBakUrl response is null");
                        checkDefaultUrl(iSdkInitCallback);
                        return;
                    }
                    final String json = response.body().string();
                    final JSONObject jsonObject = JSONObject.parseObject(json);
                    if (jsonObject.getBoolean("result")) {
                        final JSONObject jsonData = GameExt.decode(jsonObject.getString("data"));
                        MainApplication.g_sdkConfig.updateCfg(jsonData);
                        // Records the backup domain that answered, captured before the request.
                        MainApplication.g_sdkConfig.api_domain = bakApiDomain;
                        MainApplication.g_sdkConfig.save();

                        iSdkInitCallback.initSdkComplete(true, CodeEnum.COMMON_INIT_SDK_SUCCESS.getCode(),
                                CodeEnum.COMMON_INIT_SDK_SUCCESS.getDesc());
                        RxBus.get().post("fetch_app_config_success", LoginHelper.rxFetchAppConfigJsonObject());
                    } else {
                        checkDefaultUrl(iSdkInitCallback);
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "checkBakUrl error:" + e.getMessage());
                    checkDefaultUrl(iSdkInitCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "checkBakUrl onFailure:" + t.getMessage());
                checkDefaultUrl(iSdkInitCallback);
            }
        };
        BaseHelper.doPostCheckUrl(bakApiDomain,
                "/api/app/config",
                BaseHelper.getCommonHeader(),
                formDataMap,
                configCallback);
    }

    /**
     * default_url
     */
    private static void checkDefaultUrl(final IInitSdkCallBack iSdkInitCallback) {
        // Third stage, using the compile-time BuildConfig.API_DOMAIN. That value always exists, so
        // this stage has no empty-domain check and always sends a request.
        SKLog.d(TAG, "checkDefaultUrl start......");
        Map<String, String> formDataMap = new HashMap<>();
        formDataMap.put("pf", "0");
        formDataMap.put("app_ver", "5.0.0");
        formDataMap.put("app_id", "160038");
        retrofit2.Callback<ResponseBody> configCallback = new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        SKLog.e(TAG, "checkDefaultUrl is failure......");
                        initTxtUrl(iSdkInitCallback);
                        return;
                    }
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "checkDefaultUrl response is null");
                        initTxtUrl(iSdkInitCallback);
                        return;
                    }
                    final String json = response.body().string();
                    final JSONObject jsonObject = JSONObject.parseObject(json);
                    if (jsonObject.getBoolean("result")) {
                        final JSONObject jsonData = GameExt.decode(jsonObject.getString("data"));
                        MainApplication.g_sdkConfig.updateCfg(jsonData);
                        // On success the build default becomes the recorded api_domain.
                        MainApplication.g_sdkConfig.api_domain = BuildConfig.API_DOMAIN;
                        MainApplication.g_sdkConfig.save();

                        iSdkInitCallback.initSdkComplete(true, CodeEnum.COMMON_INIT_SDK_SUCCESS.getCode(),
                                CodeEnum.COMMON_INIT_SDK_SUCCESS.getDesc());
                        RxBus.get().post("fetch_app_config_success", LoginHelper.rxFetchAppConfigJsonObject());
                    } else {
                        initTxtUrl(iSdkInitCallback);
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "checkDefaultUrl error:" + e.getMessage());
                    initTxtUrl(iSdkInitCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "checkDefaultUrl onFailure:" + t.getMessage());
                initTxtUrl(iSdkInitCallback);
            }
        };
        BaseHelper.doPostCheckUrl(BuildConfig.API_DOMAIN,
                "/api/app/config",
                BaseHelper.getCommonHeader(),
                formDataMap,
                configCallback);
    }

    private static void initTxtUrl(final IInitSdkCallBack iSdkInitCallback) {
        // Last stage. A DNS TXT record supplies the API domain, and then the config is fetched
        // once more. No stage follows, so every failure here reports COMMON_INIT_SDK_FAILURE to
        // the caller.
        SKLog.d(TAG, "initTxtUrl start......");
        final String txtUrl = "txt.example";
        try {
            // The DNS lookup and the request run on a new thread rather than the calling one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String txtData = DnsUtil.getTxtContent(txtUrl, 20000);
                    // When the lookup returns null, the api_domain already in the config is kept.
                    // It is still saved before the request.
                    if (txtData != null) {
                        MainApplication.g_sdkConfig.api_domain = txtData;
                    }
                    MainApplication.g_sdkConfig.save();

                    // This request goes through doPost without a domain argument. api_domain was
                    // set and saved just above.
                    Map<String, String> formDataMap = new HashMap<>();
                    formDataMap.put("pf", "0");
                    formDataMap.put("app_ver", "5.0.0");
                    formDataMap.put("app_id", "160038");
                    retrofit2.Callback<ResponseBody> configCallback = new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            try {
                                if (response == null || response.body() == null) {
                                    SKLog.e(TAG, "checkDefaultUrl response is null");
                                    iSdkInitCallback.initSdkComplete(false, CodeEnum.COMMON_INIT_SDK_FAILURE.getCode(),
                                            CodeEnum.COMMON_INIT_SDK_FAILURE.getDesc());
                                    return;
                                }
                                final String json = response.body().string();
                                final JSONObject jsonObject = JSONObject.parseObject(json);
                                if (jsonObject.getBoolean("result")) {
                                    final JSONObject jsonData = GameExt.decode(jsonObject.getString("data"));
                                    // api_domain is not reassigned here because it already holds
                                    // the TXT result.
                                    MainApplication.g_sdkConfig.updateCfg(jsonData);
                                    MainApplication.g_sdkConfig.save();

                                    iSdkInitCallback.initSdkComplete(true, CodeEnum.COMMON_INIT_SDK_SUCCESS.getCode(),
                                            CodeEnum.COMMON_INIT_SDK_SUCCESS.getDesc());
                                    RxBus.get().post("fetch_app_config_success", LoginHelper.rxFetchAppConfigJsonObject());
                                } else {
                                    iSdkInitCallback.initSdkComplete(false, CodeEnum.COMMON_INIT_SDK_FAILURE.getCode(),
                                            CodeEnum.COMMON_INIT_SDK_FAILURE.getDesc());
                                }
                            } catch (Exception e) {
                                SKLog.e(TAG, "checkDefaultUrl error:" + e.getMessage());
                                iSdkInitCallback.initSdkComplete(false, CodeEnum.COMMON_INIT_SDK_FAILURE.getCode(),
                                        CodeEnum.COMMON_INIT_SDK_FAILURE.getDesc());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            SKLog.e(TAG, "checkDefaultUrl onFailure:" + t.getMessage());
                            iSdkInitCallback.initSdkComplete(false, CodeEnum.COMMON_INIT_SDK_FAILURE.getCode(),
                                    CodeEnum.COMMON_INIT_SDK_FAILURE.getDesc());
                        }
                    };
                    // The response handler above only reports; it does not fall back any further.
                    BaseHelper.doPost("/api/app/config",
                            BaseHelper.getCommonHeader(),
                            formDataMap,
                            configCallback);
                }
            }).start();

        } catch (Exception e) {
            // Guards only creating and starting the thread. Code inside run() is outside this
            // block.
            SKLog.e(TAG, "SDK get txt_url error: " + e.getMessage());
        }
    }

    /**
     * Called only after a successful config fetch. It returns the {"fetchAppConfig":"success"}
     * payload and marks the fetch status in g_sdkConfig as it does so.
     */
    private static JSONObject rxFetchAppConfigJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fetchAppConfig", "success");
        MainApplication.g_sdkConfig.setFetchConfigStatus();
        return jsonObject;
    }

    /**
     * Builds the {"fetchOpenInstall":"success"} payload and marks the open-install status in
     * g_sdkConfig. Both callers first store a channel with setOpenInstallChannel and then post
     * this payload.
     */
    private static JSONObject rxFetchOpenInstallJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fetchOpenInstall", "success");
        MainApplication.g_sdkConfig.setFetchOpenInstallStatus();
        return jsonObject;
    }

    /**
     * Public, so it can be called again later. It does nothing once a channel is stored.
     */
    public static void loadOpParamsIfNeed() {
        if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.getOpenInstallChannel())) {
            return;
        }

        // Asks OpenInstall for install data with a timeout argument of 15; the listener below
        // decides what gets stored.
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                String channelCode = null;
                try {
                    // A retryable error leaves channelCode null, so nothing is stored and a later
                    // call can query again.
                    if (error != null && error.shouldRetry()) {
                        SKLog.d(TAG, "loadOp should retry");
                    } else {
                        // A null appData or an empty channel both store DEFAULT_PACKAGE_NO. This
                        // means a later call finds a channel and does not query again.
                        if (appData == null) {
                            SKLog.d(TAG, "loadOp appData is null.");
                            channelCode = BuildConfig.DEFAULT_PACKAGE_NO;
                        } else {
                            channelCode = appData.getChannel();
                            if(TextUtils.isEmpty(channelCode)) {
                                channelCode = BuildConfig.DEFAULT_PACKAGE_NO;
                            }
                            SKLog.d(TAG, "loadOp success, channelCode = " + channelCode);
                            String bindData = appData.getData();
                            if (!TextUtils.isEmpty(bindData)) {
                                // The bind data must be a JSON object. If it is not, parsing
                                // throws and the catch logs it, but channelCode was already
                                // assigned, so the channel is still stored below. Only a non-empty
                                // "clickid" is saved.
                                JSONObject jsonObject = JSON.parseObject(bindData);
                                String clickId = jsonObject.getString("clickid");
                                if(!TextUtils.isEmpty(clickId)) {
                                    MainApplication.g_sdkConfig.setClickId(clickId);
                                    SKLog.d(TAG, "clickid = " + clickId);
                                }
                            }
                        }
                    }
                } catch(Exception e) {
                    SKLog.e(TAG, "loadOp exception, " + e.getMessage());
                }

                // Only the retryable-error case, or an exception thrown before the channel was
                // read, reaches here with an empty code.
                if (!TextUtils.isEmpty(channelCode)) {
                    MainApplication.g_sdkConfig.setOpenInstallChannel(channelCode);
                    RxBus.get().post("fetch_open_install_success", LoginHelper.rxFetchOpenInstallJsonObject());
                }
            }
        }, 15);
    }

    /**
     * Never passes null or empty to onResult. A stored channel is returned synchronously on the
     * caller's thread; otherwise the OpenInstall result, or DEFAULT_PACKAGE_NO, arrives in the
     * listener. Unlike loadOpParamsIfNeed, this method stores nothing and posts no event.
     */
    public static void loadOpChannelCode(final IChannelCodeCallback callback) {
        String openinstallChannelCode = MainApplication.g_sdkConfig.getOpenInstallChannel();
        if(!TextUtils.isEmpty(openinstallChannelCode)) {
            callback.onResult(openinstallChannelCode);
        } else {
            OpenInstall.getInstall(new AppInstallListener() {
                @Override
                public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                    String channelCode = null;
                    // A retryable error, a null appData or an empty channel all end up with
                    // DEFAULT_PACKAGE_NO through the check below.
                    if (error != null && error.shouldRetry()) {
                        SKLog.d(TAG, "load op channel, error = " + error.getErrorMsg() + ", shouldRetry = 1");
                    } else {
                        if (appData != null) {
                            channelCode = appData.getChannel();
                        } else {
                            SKLog.d(TAG, "load op channel, appData = null");
                        }
                    }
                    if(TextUtils.isEmpty(channelCode)) {
                        channelCode = BuildConfig.DEFAULT_PACKAGE_NO;
                    }

                    callback.onResult(channelCode);
                }
            }, 15);
        }
    }

    /**
     * Always queries OpenInstall, with a timeout argument of 30, whether or not a channel is
     * stored. The bind data is handed to the caller unparsed and g_sdkConfig is left untouched. A
     * null callback returns before any query is made.
     */
    public static void loadOpData(final ILoadOpDataCallback callback) {
        if(null == callback) {
            return;
        }

        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                try {
                    if (error != null && error.shouldRetry()) {
                        SKLog.d(TAG, "loadOpData should retry");
                        callback.onFailure("Should retry");
                    } else {
                        if (appData == null) {
                            SKLog.d(TAG, "loadOpData appData is null.");
                            callback.onFailure("appData is null");
                        } else {
                            String bindData = appData.getData();

                            SKLog.d(TAG, "loadOpData success, bindData = " + bindData);
                            // bindData may be null or empty here; onSuccess receives it as it is.
                            callback.onSuccess(bindData);
                        }
                    }
                } catch(Exception e) {
                    SKLog.e(TAG, "loadOpData exception, " + e.getMessage());
                    // The message from the exception itself is passed on, and it can be null.
                    callback.onFailure(e.getMessage());
                }
            }
        }, 30);
    }

    /**
     * Receives either the stored channel or the channel resolved from OpenInstall, with the build
     * default as the fallback.
     */
    public interface IChannelCodeCallback {
        void onResult(String channelCode);
    }

    /**
     * onFailure receives "Should retry", "appData is null" or an exception's message.
     */
    public interface ILoadOpDataCallback {
        void onSuccess(String data);
        void onFailure(String error);
    }
}
