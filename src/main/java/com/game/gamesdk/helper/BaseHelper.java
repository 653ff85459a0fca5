/*
 * Sends SDK requests to the server through Retrofit. The POST helpers serialize the caller's data
 * to JSON, pass it through GameExt.encode and wrap the result in a single "data" field. Before
 * sending, they append r, t and s query parameters to the path with constructRequestPath. doGet
 * skips both steps and sends its map as is. Every method depends on MainApplication.g_sdkConfig
 * being set before it runs.
 */
package com.game.gamesdk.helper;

import com.alibaba.fastjson.JSON;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.http.IHttpGetApi;
import com.game.gamesdk.http.IHttpPostApi;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseHelper {
    private static final String TAG = "BaseHelper";
    /**
     * Builds a new map on each call, so a caller may add entries without affecting other requests;
     * fp and ckid come from g_sdkConfig and the rest are fixed.
     */
    public static Map<String, String> getCommonHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("fp", MainApplication.g_sdkConfig.getUUID());
        map.put("ckid", MainApplication.g_sdkConfig.getClickId());
        map.put("pf", "0");
        map.put("Game-App-Ver", "5.0.0");
        map.put("Game-App-Name", "JG");
        return map;
    }

    /**
     * Same as doPost, except that the base URL comes from the caller instead of api_domain.
     */
    public static void doPostCheckUrl(String url, String api, Map<String, String> header, Map<String, String> save_data, Callback<ResponseBody> cb){
        api = constructRequestPath(api);
        String data = GameExt.encode(JSON.toJSONString(save_data));
        Map<String, String> save = new HashMap<>();
        save.put("data", data);
        HttpUtil.getInstance().getRetrofitString(url).create(IHttpPostApi.class).postMapCall(api,  save,  header).enqueue(cb);
    }

    /**
     * No r, t and s parameters are appended and save_data is not encoded; the map goes to
     * getMapCall unchanged.
     */
    public static void doGet(final String api, Map<String, String> header, Map<String, String> save_data, Callback<ResponseBody> cb){
        HttpUtil.getInstance().getRetrofitString(MainApplication.g_sdkConfig.api_domain).create(IHttpGetApi.class).getMapCall(api,  save_data,  header).enqueue(cb);
    }
    public static void doPost(String api, Map<String, String> header, Map<String, String> save_data, Callback<ResponseBody> cb){
        api = constructRequestPath(api);
        String data = GameExt.encode(JSON.toJSONString(save_data));
        Map<String, String> save = new HashMap<>();
        save.put("data", data);
        HttpUtil.getInstance().getRetrofitString(MainApplication.g_sdkConfig.api_domain).create(IHttpPostApi.class).postMapCall(api,  save,  header).enqueue(cb);
    }

    /**
     * save_data is already a string, so it is encoded without a JSON step. A new Retrofit instance
     * is built on each call over the shared HttpUtil client.
     */
    public static void doPostJson(String api, Map<String, String> header, String save_data, Callback<ResponseBody> cb){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainApplication.g_sdkConfig.api_domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpUtil.getClient())
                .build();
        MediaType mediaType  =  MediaType.parse( "application/json; charset=utf-8" );
        Map<String, String> params = new HashMap<>();
        params.put("data", GameExt.encode(save_data));
        RequestBody requestBody =  RequestBody.create(mediaType,  JSON.toJSONString(params) );
        api = constructRequestPath(api);
        retrofit.create(IHttpPostApi.class).postJsonCall(api, requestBody, header).enqueue(cb);
    }
    /**
     * Builds the same request as doPostJson from a map but returns the Call unstarted, so the
     * caller must execute or enqueue it.
     */
    public static Call<ResponseBody> doPostJsonSynchronous(String api, Map<String, String> header, Map<String, ?> save_data){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MainApplication.g_sdkConfig.api_domain)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpUtil.getClient())
                .build();
        MediaType mediaType  =  MediaType.parse( "application/json; charset=utf-8" );
        Map<String, String> params = new HashMap<>();
        params.put("data", GameExt.encode(JSON.toJSONString(save_data)));
        RequestBody requestBody =  RequestBody.create(mediaType,  JSON.toJSONString(params) );
        api = constructRequestPath(api);
        return retrofit.create(IHttpPostApi.class).postJsonCall(api, requestBody, header);
    }
    // Appends a random number, a reordered timestamp and their hash as query parameters
    private static String constructRequestPath(String api) {
        int min = 10000;
        int max = 20000;
        Random random = new Random();
        // nextInt(10000) gives 0 to 9999, so r lies in 10000..19999 and always has five digits.
        int r = random.nextInt(max - min) + min;
        String t = String.valueOf(System.currentTimeMillis());
        // Rotates the digits of the 13-digit millisecond time and drops its first digit: for t =
        // 1234567890123 the parts are 123, 67890 and 2345, giving 123678902345.
        String t_fix = t.substring(10) + t.substring(5, 10) + t.substring(1, 5);
        // The hash input is r followed by t_fix, for example 15000123678902345, so changing this
        // order changes s.
        String key = r + t_fix;
        String mdkey = GameExt.getHashValue(key);
        return api + "?r=" + r + "&t=" + t_fix + "&s=" + mdkey;
    }
}
