/*
 * Wraps user-facing SDK actions: reading the session token, opening URLs in an external browser or
 * the in-app WebView, and the login and password-change requests. Both requests build a form map
 * with fixed pf and app_ver values and send it through BaseHelper.doPost with the common header.
 * Each handles the reply on a Retrofit callback. login passes the raw body to the caller's
 * ICommonRequstCallback. change_password parses the body itself and reports the outcome only as a
 * Toast.
 */
package com.game.gamesdk.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.view.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class BusHelper {
    private static final String TAG = "BusHelper";
    /**
     * Returns an empty string when no user info is set, but still returns null if the user object
     * holds a null token.
     */
    public static String getToken() {
        String token = "";
        try {
            if (MainApplication.g_userInfo != null) {
                token = MainApplication.g_userInfo.token;
            }
        }catch (Exception e){
            SKLog.e(TAG,"getToken error:"+e.getMessage());
        }
        return token;
    }
    public static void openBrowser(Context context, String url) {
        SKLog.d(TAG, "openBrowser url:" + url);
        // A null URL is ignored silently; any other URL reaches startActivity and is only logged
        // if no app can handle it.
        if (url == null) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SKLog.e(TAG, e.getMessage());
        }
    }

    public static void openUrlInternal(Context context, String url) {
        WebViewActivity.openUrl(context, url);
    }


    /**
     * Every outcome ends in exactly one call to callback: success with the unparsed response text,
     * or fail with a message. "unknown error, 1" marks an exception while reading the body and
     * "unknown error, 2" a transport failure.
     */
    public static void login(String username,String password,final ICommonRequstCallback callback){
        Map<String, String> save_data = new HashMap<>();
        save_data.put("pf", "0");
        save_data.put("app_ver", "5.0.0");
        save_data.put("username", username);
        save_data.put("password", password);
        save_data.put("app_id", "160038");
        BaseHelper.doPost("/api/user/login", BaseHelper.getCommonHeader(), save_data, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()){
                        // try-with-resources closes the body after reading, including on the early
                        // return for a null body.
                        try (ResponseBody body = response.body()){
                            if (body==null){
                                SKLog.e(TAG, "login response is null");
                                callback.fail("login response is null");
                                return;
                            }
                            String content = body.string();
                            callback.success(content);
                        }
                    }
                    else{
                        callback.fail("HTTP failed, code = "+response.code());
                    }
                }catch (Exception e){
                    SKLog.e(TAG, "login error:"+e.getMessage());
                    callback.fail("unknown error, 1");
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "login onFailure:"+t.getMessage());
                callback.fail("unknown error, 2");
            }
        });
    }

    /**
     * Sends the token from getToken, so it needs a logged-in user; the result is only shown to the
     * user and never returned.
     */
    public static void change_password(final Context context,String old_pwd,String new_pwd){
        Map<String, String> save_data = new HashMap<>();
        save_data.put("pf", "0");
        save_data.put("app_ver", "5.0.0");
        save_data.put("token", getToken());
        save_data.put("old_password", old_pwd);
        save_data.put("new_password", new_pwd);
        BaseHelper.doPost("/api/user/change_password", BaseHelper.getCommonHeader(), save_data, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg;
                try {
                    if (response ==null ||response.body() == null) {
                        SKLog.e(TAG, "change_password response is null");
                        msg = context.getString(R.string.message_response_empty);
                        Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A response body can be read only once, so it is parsed into jo straight
                    // away.
                    JSONObject jo = JSONObject.parseObject(response.body().string());
                    // If the reply has no result field, getBoolean returns null and unboxing
                    // throws; the catch then shows the empty-response message.
                    if (jo.getBoolean("result")) {
                        msg = context.getString(R.string.message_reset_pwd_success);
                    } else {
                        // On failure the server's own message text is shown unchanged.
                        msg = jo.getString("message");
                    }
                    Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    SKLog.e(TAG, "change_password error:"+e.getMessage());
                    msg = context.getString(R.string.message_response_empty);
                    Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "change_password onFailure:"+t.getMessage());
                String msg = context.getString(R.string.message_response_empty);
                Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
