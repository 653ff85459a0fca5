/*
 * Fetches the user-center menu list asynchronously and reports every outcome over RxBus under
 * NOTIFY_MINE_MENU_UPDATE. Each post is an EventDetail holding either the parsed MineMenuInfo or
 * an error message. The response's data field is an encoded string that passes through
 * GameExt.decodeStr before it is parsed as MineMenuInfo. Subscribers, not callers, receive the
 * result; fetchMenu itself returns nothing.
 */
package com.game.gamesdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.model.BaseResponse;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.model.MineMenuInfo;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineMenuRepository {
    private static final String TAG = "MineMenuRepository";

    /**
     * 拉取“我的”页面用户中心列表
     */
    public static void fetchMenu() {
        // Logged-out users still get a request; the token is simply left out when empty.
        String token = MainApplication.g_userInfo.token;

        Map<String, String> req = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            req.put("token", token);
        }
        req.put("app_id", "160038");
        String reqParams = JSON.toJSONString(req);
        BaseHelper.doPostJson("/api/tab/tab_list", BaseHelper.getCommonHeader(), reqParams, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody == null) {
                            SKLog.e(TAG, "get mine menu response is null");
                            // 发布一个错误状态，空的数据和错误消息
                            sendMenuUpdateEvent(null, "response is null");
                            return;
                        }
                        // Parse errors here and in the decode below are caught by the catch block
                        // and turned into an error event.
                        BaseResponse baseResponse = JSON.parseObject(responseBody.string(), BaseResponse.class);
                        if (baseResponse.isSuccessful()) {
                            // decodeStr runs the native transform on the payload before fastjson
                            // maps it onto MineMenuInfo.
                            MineMenuInfo mineMenuInfo = JSON.parseObject(GameExt.decodeStr(baseResponse.getData()), MineMenuInfo.class);
                            sendMenuUpdateEvent(mineMenuInfo, null); // 成功，message为null
                        } else {
                            // API逻辑失败，发布空的数据和错误消息
                            sendMenuUpdateEvent(null, baseResponse.getMessage());
                        }
                    } catch (Exception e) {
                        SKLog.e(TAG, "get mine menu error:" + e.getMessage());
                        // 发布一个解析异常的状态
                        sendMenuUpdateEvent(null, e.getLocalizedMessage());
                    }
                } else {
                    SKLog.e(TAG, "get mine menu HTTP failed, code = " + response.code());
                    sendMenuUpdateEvent(null, "get mine menu HTTP failed, code = " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // The log falls back to "unknown", but the posted message may still be null
                // because the raw getLocalizedMessage value is passed on.
                SKLog.e(TAG, "Get mine menu failed, " + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "unknown"));
                // 发布一个网络失败的状态
                sendMenuUpdateEvent(null, e.getLocalizedMessage());
            }
        });
    }

    /**
     * 发布“我的”页面菜单更新事件
     * @param data    菜单数据，如果请求失败则为null。
     * @param message 错误消息，如果请求成功则为null。
     */
    private static void sendMenuUpdateEvent(MineMenuInfo data, String message) {
        // Each branch of fetchMenu ends here; on success message is null, and on failure data is
        // null.
        RxBus.get().post("NOTIFY_MINE_MENU_UPDATE", new EventDetail(data, message));
    }
}
