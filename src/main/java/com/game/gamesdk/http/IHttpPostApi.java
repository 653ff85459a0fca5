/*
 * Declares Retrofit POST endpoints that take a full URL on every call, in two body styles.
 * Form-urlencoded methods build the body from a field map. Body methods send a caller-built
 * RequestBody. As in the GET interface, the Observable methods expose the Response with a String
 * body, and the Call methods return the raw ResponseBody.
 */
package com.game.gamesdk.http;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IHttpPostApi {
    /**
     * Fields use encoded=true, so values must already be URL-encoded; otherwise characters such as
     * & or = split or corrupt the form body.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<String>> postMap(
            @Url() String url,
            @FieldMap(encoded = true) Map<String, String> map,
            @HeaderMap() Map<String, String> mapHeader
    );

    /**
     * Unlike postMap, fields use encoded=false, so Retrofit form-encodes the values itself;
     * passing pre-encoded values would encode them twice.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postMapCall(
            @Url String url,
            @FieldMap(encoded = false) Map<String, String> map,
            @HeaderMap() Map<String, String> mapHeader
    );

    /**
     * The RequestBody is sent as built, so its media type comes from the caller. The map named map
     * here carries headers, not fields.
     */
    @POST
    Observable<Response<String>> postJson(
            @Url() String url,
            @Body RequestBody body,
            @HeaderMap() Map<String, String> map
    );

    @POST
    Call<ResponseBody> postJsonCall(
            @Url() String url,
            @Body RequestBody body,
            @HeaderMap() Map<String, String> map
    );


    /**
     * 以字节形式接收响应体
     */
    @POST
    Response<ByteBuffer> postBodyByteAsync(@Url String url,
                                           @Body RequestBody body,
                                           @HeaderMap() Map<String,String> mapHeader);
}
