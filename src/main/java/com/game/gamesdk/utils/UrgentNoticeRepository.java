/*
 * Downloads a JSON notice from a fixed URL on a new background thread, parses it into an
 * UrgentNotice and posts it on RxBus under the event_urgent_notice tag from that thread. Each call
 * starts its own thread and OkHttpClient. Failures are only logged and post nothing.
 */
package com.game.gamesdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.model.UrgentNotice;
import com.hwangjr.rxbus.RxBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 从网络接口获取最新的紧急信息
 *
 */
public class UrgentNoticeRepository {

    private static final String TAG = "UrgentNoticeRepository";

    public static void fetchUrgentNotice() {
        new Thread(() -> {
            final OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url("https://notice.example/jg1eary/gg.json")
                    .build();
            // try-with-resources closes the response and its body on every path, including the
            // early returns for a non-2xx status or a missing body.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    SKLog.i(TAG, "Get urgent notice HTTP failed, code = " + response.code());
                    return;
                }
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null) {
                        SKLog.e(TAG, "Get urgent notice response is null");
                        return;
                    }
                    String jsonStr = responseBody.string();
                    SKLog.d(TAG, "Urgent notice: " + jsonStr);
                    UrgentNotice urgentNotice = JSON.parseObject(jsonStr, new TypeReference<UrgentNotice>() {
                    });
                    RxBus.get().post("event_urgent_notice", new EventDetail(urgentNotice, null));
                }
            } catch (Exception e) {
                SKLog.e(TAG, "Get urgent notice network error, " + e.getLocalizedMessage());
            }
        }).start();
    }
}
