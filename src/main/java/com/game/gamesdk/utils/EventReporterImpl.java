/*
 * Sends analytics events to the SDK backend: an asynchronous, fire-and-forget report of
 * floating-button clicks, and a one-time login activation report run on a background thread.
 * Whether activation has been reported is stored as a JSON-serialized AdAttribution in a private
 * SharedPreferences file. That record is read before sending and updated only after the server
 * answers with result true, so later calls skip the report. Helpers also read the first clipboard
 * item as text and pull a hex code out of Base64-decoded text with a regex.
 */
package com.game.gamesdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.BuildConfig;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.model.AdAttribution;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventReporterImpl {
    private static final String TAG = "EventReporterImpl";

    // 广告属性缓存
    private static final String SP_AD_ATTRIBUTION = "AdAttributionPrefs";
    private static final String KEY_AD_ATTRIBUTION = "AD_ATTR";

    // 请求头常量
    private static final String HEADER_USER_AGENT = "User-Agent";


    /**
     * Set on the caller's thread and cleared by the worker thread once its check and send finish;
     * while it is true, further reportLoginActivate calls return at once instead of queueing.
     */
    private static boolean isActivateReporting = false;

    /**
     * 上报悬浮按钮点击事件
     */
    public static void traceFABClick() {
        String token = BusHelper.getToken();
        // Without a token the click is not reported at all.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, String> header = BaseHelper.getCommonHeader();

        Map<String, String> req = new HashMap<>();
        req.put("app_id", "160038");
        req.put("token", token);

        BaseHelper.doPostJson("/api/appe/ballClick", header, JSON.toJSONString(req), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            JSONObject resp = JSON.parseObject(responseBody.string());
                            // A false result is silently ignored and the click is not retried.
                            if (resp.getBooleanValue("result")) {
                                SKLog.d(TAG, "Trace FAB click event success");
                            }
                        }
                    } catch (IOException e) {
                        SKLog.e(TAG, "Trace FAB click event throw error, " + e.getLocalizedMessage());
                    }
                } else {
                    SKLog.e(TAG, "Trace FAB click event request failed, code = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                SKLog.e(TAG, e.getLocalizedMessage());
            }
        });
    }

    /**
     * 上报登录激活事件
     */
    public static void reportLoginActivate() {
        if (isActivateReporting) {
            SKLog.d(TAG, "正在上报Activate");
            return;
        }
        isActivateReporting = true;

        // 在子线程中处理，避免阻塞主线程
        new Thread(() -> {
            AdAttribution cache = getCachedAdAttribution();

            // A missing record or a false flag both mean activation is still unsent; e.g. on a
            // fresh install no JSON is stored, so getCachedAdAttribution returns null and the
            // event is sent.
            if (cache == null || !cache.isActiveEventReported()) {
                SKLog.d(TAG, "开始上报Activate");
                String fp = MainApplication.g_sdkConfig.getUUID();
                // This makes a blocking network call, which is why the block runs on a new thread.
                sendLoginActivateEvent(fp);
            }

            isActivateReporting = false;
        }).start();
    }

    /**
     * 发送登录激活事件
     */
    private static void sendLoginActivateEvent(String fp) {
        SKLog.d(TAG, "sending activate, fp = " + fp);

        Map<String, String> header = BaseHelper.getCommonHeader();
        // The device id from the SDK config travels as the fp header, not in the body; a null id
        // just leaves the header out.
        if (fp != null) header.put("fp", fp);

        String userAgent = SystemUtil.getSystemDefaultUA(MainApplication.getAppContext());
        SKLog.d(TAG, "ua = " + userAgent);

        if (userAgent != null) header.put(HEADER_USER_AGENT, userAgent);

        String channelId = MainApplication.g_sdkConfig.getOpenInstallChannel();
        // Falls back to the build-time package number when no install channel is known.
        if (channelId == null) {
            channelId = BuildConfig.DEFAULT_PACKAGE_NO;
        }

        Map<String, String> req = new HashMap<>();
        req.put("app_id", "160038");
        req.put("package_no", channelId);

        Call<ResponseBody> call = BaseHelper.doPostJsonSynchronous("/api/app/act", header, req);

        try {
            // execute() blocks until the response arrives, so this method must not run on the main
            // thread.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                try (ResponseBody responseBody = response.body(); ) {
                    if (responseBody != null) {
                        JSONObject resp = JSON.parseObject(responseBody.string());
                        if (resp.getBooleanValue("result")) {
                            SKLog.d(TAG, "Send login activate event success");
                            // Re-reads the stored record so fields already saved are kept and only
                            // the reported flag changes.
                            AdAttribution cache = getCachedAdAttribution();
                            if (cache == null) {
                                cache = new AdAttribution();
                            }
                            cache.setActiveEventReported(true);
                            saveAdAttribution(cache);
                        }
                    }
                } catch (IOException e) {
                    SKLog.e(TAG, e.getLocalizedMessage());
                }
            } else {
                SKLog.e(TAG, "Send login activate request failed, code = " + response.code());
            }
        } catch (IOException e) {
            SKLog.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 获取剪贴板文本
     */
    private static CharSequence getClipboardText() {
        Context context = MainApplication.getAppContext();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first clip item is read; coerceToText turns non-text items such as URIs or
            // intents into text.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            if (text != null) {
                return text;
            }
        }
        // No clip, an empty clip or a null conversion all give an empty string, never null.
        return "";
    }

    // --- 系统与SharedPreferences方法 ---
    private static SharedPreferences getSharedPreferences() {
        return MainApplication.getAppContext().getSharedPreferences(SP_AD_ATTRIBUTION, Context.MODE_PRIVATE);
    }

    private static AdAttribution getCachedAdAttribution() {
        String cache = getSharedPreferences().getString(KEY_AD_ATTRIBUTION, null);
        if (cache != null) {
            // A missing key gives null; a stored string is deserialized with fastjson.
            return JSON.parseObject(cache, AdAttribution.class);
        }
        return null;
    }

    private static void saveAdAttribution(AdAttribution adAttr) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String data = JSON.toJSONString(adAttr);
        // apply() writes to disk asynchronously, so the new value is visible in memory at once but
        // may not be persisted if the process dies right away.
        sharedPreferences.edit().putString(KEY_AD_ATTRIBUTION, data).apply();
    }


    // --- 回调接口 ---
    private interface AttributionCallback {
        void onSuccess(AdAttribution data);

        void onFailure(String msg);
    }

    // --- 辅助方法 ---
    private static String matchClipboard(String clipboardText) {
        if (null == clipboardText) return null;

        // The clipboard text is expected to be Base64; a null from decoding ends the match early.
        String content = StringUtils.decodeBase64StringUTF8(clipboardText);
        if (null == content) return null;

        // 正则匹配
        String codeRgx = "-7d9b18f8946d-([a-fA-F0-9]+)-";
        Pattern pattern = Pattern.compile(codeRgx);
        Matcher matcher = pattern.matcher(content);

        // find() searches anywhere in the decoded text and only the first occurrence counts; group
        // 1 is the run of hex digits between the fixed prefix and the closing hyphen, e.g. decoded
        // text "x-7d9b18f8946d-ab12-y" yields "ab12".
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
