/*
 * Central networking setup: one static OkHttpClient built when the class loads, and a lazily
 * created singleton. The singleton's getRetrofitString wraps that client in a new Retrofit for
 * each base URL. Raw OkHttp users call getClient, and Retrofit calls go through the same client,
 * so both share connections and timeouts.
 */
package com.game.gamesdk.utils;

import com.game.gamesdk.constant.CommonConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求工具类
 * <p>
 * All requests share one OkHttpClient, so they share its connection pool and timeouts
 * (CommonConstants.Time_Out_Setting, in seconds).
 */
public class HttpUtil {

    /**
     * volatile makes sure the double-checked locking in getInstance never hands another thread the
     * reference before the constructor's writes are visible.
     */
    private static volatile HttpUtil instance;

    /**
     * Built in the static initializer, so it exists before any instance and is shared by getClient
     * and every Retrofit. Time_Out_Setting applies separately to connecting, reading and writing.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CommonConstants.Time_Out_Setting, TimeUnit.SECONDS)
            .readTimeout(CommonConstants.Time_Out_Setting, TimeUnit.SECONDS)
            .writeTimeout(CommonConstants.Time_Out_Setting, TimeUnit.SECONDS)
            .build();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        // The first check skips locking once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 共享的 OkHttpClient
     */
    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Builds a Retrofit for baseUrl whose bodies are plain strings (scalars converter) and whose
     * calls can also be RxJava2 observables. baseUrl must be a full http(s) URL, otherwise
     * Retrofit throws IllegalArgumentException.
     */
    public Retrofit getRetrofitString(String baseUrl) {
        // A new Retrofit is built on every call and nothing is cached by base URL. The connections
        // are still shared because every Retrofit uses the same client.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
