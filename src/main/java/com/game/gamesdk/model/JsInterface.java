/*
 * Object handed to a WebView as a JavaScript bridge, where each @JavascriptInterface method can be
 * called from page scripts. The getters read global SDK state from the static fields of
 * MainApplication and return null if that read throws. The other methods return fixed strings,
 * write to the log, open a URL through BusHelper, or post a CLOSE_MALL event on RxBus.
 */
package com.game.gamesdk.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.game.gamesdk.MainApplication;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.utils.SKLog;
import com.hwangjr.rxbus.RxBus;

public class JsInterface {

    private static final String TAG = "JsInterface";
    /**
     * Held for the life of the bridge and used only to open URLs through BusHelper.
     */
    private Context mContext;

    public JsInterface(Context context){
        mContext=context;
    }

    @JavascriptInterface
    public void showInfoFromJs(String url) {
        SKLog.d(TAG, "showInfoFromJs：" + url);
    }

    @JavascriptInterface
    public void webLog(String url) {
        SKLog.d(TAG, "webLog:" + url);
    }

    @JavascriptInterface
    public String getFP(){
        try{
            // If g_sdkConfig has not been assigned yet, this throws a NullPointerException, and
            // the catch turns it into a logged error and a null result for JavaScript.
            return MainApplication.g_sdkConfig.getUUID();
        }catch (Exception e){
            SKLog.e(TAG, "getFP error:" + e.getMessage());
            return null;
        }
    }

    @JavascriptInterface
    public String getClickId(){
        try{
            return MainApplication.g_sdkConfig.getClickId();
        }catch (Exception e){
            SKLog.e(TAG, "getClickId error:" + e.getMessage());
            return null;
        }
    }

    @JavascriptInterface
    public String getApiDomain(){
        try{
            return MainApplication.g_sdkConfig.api_domain;
        }catch (Exception e){
            SKLog.e(TAG, "getApiDomain error:" + e.getMessage());
            return null;
        }
    }
    @JavascriptInterface
    public String getToken(){
        try{
            return MainApplication.g_userInfo.token;
        }catch (Exception e){
            SKLog.e(TAG, "getToken error:" + e.getMessage());
            return null;
        }
    }


    /**
     * getAppid and getAppId return the same string, so a page that calls either spelling gets an
     * answer.
     */
    @JavascriptInterface
    public String getAppid(){
        return "YOUR_APP_ID";
    }

    @JavascriptInterface
    public String getAppId(){
        return "YOUR_APP_ID";
    }

    @JavascriptInterface
    public String getVer(){
        return "5.0.0";
    }
    @JavascriptInterface
    public String getPF(){
        return "0";
    }

    @JavascriptInterface
    public void openUrl(String url) {
        // WebView runs bridge calls on its own background thread, not the main thread, so
        // openBrowser is called from that thread.
        BusHelper.openBrowser(mContext, url);
    }

    @JavascriptInterface
    public void exit() {
        SKLog.d(TAG, "exit");
        // Posts an empty payload under the CLOSE_MALL tag; any RxBus subscriber registered for
        // that tag receives it.
        RxBus.get().post("CLOSE_MALL", "");
    }

}
