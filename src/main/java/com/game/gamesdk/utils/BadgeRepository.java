/*
 * Fetches red-dot flags for menu rows and broadcasts them on RxBus instead of returning them.
 * fetchBadgeDetails builds a JSON body with the user's token and app id and posts it through
 * BaseHelper. It then unwraps the BaseResponse envelope, decodes data with GameExt.decodeStr and
 * parses the BadgeItem list. Every outcome goes through sendBadgeUpdateEvent, so
 * NOTIFY_BADGE_UPDATE subscribers tell success from failure by the EventDetail's error.
 */
package com.game.gamesdk.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.constant.CommonConstants;
import com.game.gamesdk.constant.RxBusTag;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.model.BadgeItem;
import com.game.gamesdk.model.BaseResponse;
import com.game.gamesdk.model.EventDetail;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BadgeRepository {
    private static final String TAG = "BadgeRepository";

    /**
     * 拉取红点数据（“我的”页面菜单行和浮球的红点）
     * <p>
     * The decoded data is a JSON array of {"id", "red_dot"} items, one per menu row id. Every path
     * posts exactly one NOTIFY_BADGE_UPDATE event carrying an EventDetail with the item list; data
     * is set only on success. This also runs when the first screen starts, possibly before any
     * config was fetched, so a request that cannot even be built is reported the same way.
     */
    public static void fetchBadgeDetails() {
        try {
            // When g_userInfo is null or its token is empty, the token key is left out of the body
            // instead of being sent empty. The request still goes out without a user.
            String token = MainApplication.g_userInfo != null ? MainApplication.g_userInfo.token : null;

            Map<String, String> req = new HashMap<>();
            if (!TextUtils.isEmpty(token)) {
                req.put("token", token);
            }
            // The app_id is always sent, with or without a token.
            req.put("app_id", "160038");
            // The body is the map serialized by fastjson, for example
            // {"token":"abc","app_id":"160038"}. HashMap iteration decides the key order.
            String reqParams = JSON.toJSONString(req);
            BaseHelper.doPostJson(CommonConstants.api_red_dot_list, BaseHelper.getCommonHeader(), reqParams, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // try-with-resources closes the body after its text is read, on every path
                        // including the early return. Closing it releases the underlying
                        // connection.
                        try (ResponseBody responseBody = response.body()) {
                            if (responseBody == null) {
                                SKLog.e(TAG, "get red dots response is null");
                                sendBadgeUpdateEvent(null, "response is null");
                                return;
                            }
                            // If the text is not a JSON object, or parses to null, the resulting
                            // exception falls to the catch below and is reported as an error
                            // event.
                            BaseResponse baseResponse = JSON.parseObject(responseBody.string(), BaseResponse.class);
                            // A false result posts the server's message as the error, with data
                            // null.
                            if (baseResponse.isSuccessful()) {
                                // data 需要先解码再解析
                                List<BadgeItem> items = JSON.parseArray(GameExt.decodeStr(baseResponse.getData()), BadgeItem.class);
                                sendBadgeUpdateEvent(items, null);
                            } else {
                                sendBadgeUpdateEvent(null, baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            SKLog.e(TAG, "get red dots error:" + e.getMessage());
                            sendBadgeUpdateEvent(null, e.getLocalizedMessage());
                        }
                    } else {
                        // A non-2xx status never reads the body. The status code goes into both
                        // the log and the event's error.
                        SKLog.e(TAG, "get red dots HTTP failed, code = " + response.code());
                        sendBadgeUpdateEvent(null, "get red dots HTTP failed, code = " + response.code());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    SKLog.e(TAG, "Get red dots failed, " + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "unknown"));
                    sendBadgeUpdateEvent(null, e.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            // For example no api_domain yet: Retrofit refuses to build without a base url.
            SKLog.e(TAG, "fetch red dots error:" + e.getMessage());
            // The outer catch covers failures while building or sending the request, so callers
            // never get an exception from this method.
            sendBadgeUpdateEvent(null, e.getLocalizedMessage());
        }
    }

    /**
     * 发布红点更新事件
     * @param data    红点数据，如果请求失败则为null。
     * @param message 错误消息，如果请求成功则为null。
     */
    private static void sendBadgeUpdateEvent(List<BadgeItem> data, String message) {
        // A new EventDetail is built for every post, so no event object is shared between calls.
        RxBus.get().post(RxBusTag.NOTIFY_BADGE_UPDATE, new EventDetail<>(data, message));
    }
}
