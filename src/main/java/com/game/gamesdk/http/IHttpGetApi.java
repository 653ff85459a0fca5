/*
 * Declares Retrofit GET endpoints that take a full URL on every call rather than a path relative
 * to a base URL, plus caller-built header and query maps. The Observable methods emit the whole
 * Response with a String body, so status and headers can be read. The Call methods return a raw
 * ResponseBody and can be run with execute or enqueue.
 */
package com.game.gamesdk.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 定义注解
 * <p>
 * 请求方法摆放位置：位于interface和方法上，参数：请求路径。
 * 请求参数 摆放位置： 位于方法参数上，值可以是拼接到url后的键值对，key就是参数名，value可以是指定值。
 *
 */


public interface IHttpGetApi {
    @GET
    Observable<Response<String>> get(
            @Url() String url,
            @HeaderMap() Map<String, String> mapHeader
    );

    /**
     * Query values use encoded=true, so Retrofit appends them as given; callers must
     * percent-encode reserved characters beforehand.
     */
    @GET
    Observable<Response<String>> getMap(
            @Url String url,
            @QueryMap(encoded=true) Map<String, String> map,
            @HeaderMap() Map<String, String> mapHeader
    );

    @GET
    Call<ResponseBody> getMapCall(@Url String url,
                              @QueryMap (encoded = true) Map<String, String> map,
                              @HeaderMap() Map<String, String> mapHeader
    );

    /**
     * Takes no header map, so only headers added elsewhere in the client are sent.
     */
    @GET
    Call<ResponseBody> getcall(@Url String url,
                               @QueryMap (encoded = true) Map<String, String> map);


}
