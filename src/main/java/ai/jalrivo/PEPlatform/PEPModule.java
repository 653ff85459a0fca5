/*
 * Exposes a game SDK's initialization, login, logout, payment, password and floating-button calls
 * to uni-app script, along with app info, channel data and a bundled video. Each UniJSMethod hands
 * the current context to ExportFunc or LoginHelper and turns the SDK's callback into a JSONObject
 * or string passed to the script's UniJSCallback. Most result objects follow one rule: "code" is 0
 * on success, or else the SDK code parsed as an integer, or -1 when it won't parse. The module
 * holds no state of its own beyond the inherited SDK instance.
 */
package ai.jalrivo.PEPlatform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.ExportFunc;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.IInitSdkCallBack;
import com.game.gamesdk.impl.ILoginCallBack;
import com.game.gamesdk.impl.IPayIdCallBack;
import com.game.gamesdk.order.IShoppingCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PEPModule extends UniModule {
    /**
     * Used as the log tag for both UniLogUtils and android.util.Log output.
     */
    private static final String TAG = "PEPModule";

    @UniJSMethod(uiThread = true)
    public void authenticate(final UniJSCallback callback) {
        // The script gets its answer only when the SDK calls loginComplete, not when this call
        // returns.
        ExportFunc.login(mUniSDKInstance.getContext(), new ILoginCallBack() {
            @Override
            public void loginComplete(boolean status, String code, String message, String p18Code, IChangeUserIdCallBack iChangeUserIdCallBack) {
                if(callback != null) {
                    JSONObject json = new JSONObject();
                    // Starts at -1 so a null or non-numeric code still gives a failure value:
                    // "1003" becomes 1003, while "abc" or null makes parseInt throw and leaves -1.
                    int errorCode = -1;
                    try {
                        errorCode = Integer.parseInt(code);

                    } catch (NumberFormatException e) {
                        UniLogUtils.e(TAG, "Parse error_code failed");
                    }
                    // Success forces 0 whatever code the SDK sent.
                    json.put("code", status ? 0 : errorCode);
                    json.put("message", message);
                    json.put("p18code", p18Code);
                    UniLogUtils.d(TAG, "Login result = " + status);
                    callback.invoke(json);

                    // The user-id change is confirmed to the SDK only after the script has its
                    // result, and only on success; because this sits inside the callback check, a
                    // call with no callback never confirms it.
                    if (status) {
                        iChangeUserIdCallBack.changeUserIdStatus(true, "On success");
                    }
                }
            }

            // Logout events can't reach this listener's script callback, so they are ignored.
            @Override
            public void loginOutComplete(boolean status, String code, String message) {
            }
        });
    }

    /**
     * Reports code 0 whatever status or code the SDK passes to loginOutComplete.
     */
    @UniJSMethod(uiThread = true)
    public void logout(final UniJSCallback callback) {
        ExportFunc.loginOut(mUniSDKInstance.getContext(), new ILoginCallBack() {
            /**
             * Nothing happens on login.
             */
            @Override
            public void loginComplete(boolean status, String code, String message, String p18Code, IChangeUserIdCallBack iChangeUserIdCallBack) {
            }

            @Override
            public void loginOutComplete(boolean status, String code, String message) {
                if(callback != null) {
                    JSONObject json = new JSONObject();
                    json.put("code", 0);
                    callback.invoke(json);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void changePassword() {
        // Opens the SDK's password screen; nothing is reported back to script.
        ExportFunc.updatePassword(mUniSDKInstance.getContext());
    }

    @UniJSMethod(uiThread = true)
    public void getAttach(final UniJSCallback callback) {
        // Read synchronously and passed to script as a bare string, not wrapped in JSON.
        String attach = ExportFunc.getAttach(mUniSDKInstance.getContext());
        if(callback != null) {
            callback.invoke(attach);
        }
    }

    @UniJSMethod(uiThread = true)
    public void getCDNDomain(final UniJSCallback callback) {
        String domain = ExportFunc.getCdnDomain(mUniSDKInstance.getContext());
        if(callback != null) {
            callback.invoke(domain);
        }
    }

    @UniJSMethod(uiThread = true)
    public void getPayId(final UniJSCallback callback) {
        ExportFunc.getPayId(mUniSDKInstance.getContext(), new IPayIdCallBack() {
            @Override
            public void status(boolean status, String id) {
                if(callback != null) {
                    JSONObject json = new JSONObject();
                    // Failure is always -1 here, since this SDK callback gives no code; payId is
                    // passed through even on failure.
                    json.put("code", status ? 0 : -1);
                    json.put("payId", id);
                    callback.invoke(json);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void requestPayment(JSONObject order, final UniJSCallback callback) {
        Log.d(TAG, "order = "+order);
        ExportFunc.deductFees(mWXSDKInstance.getUIContext(), new IShoppingCallback() {
            @Override
            public void shoppingComplete(boolean status, String code, String message, String orderno) {
                JSONObject json = new JSONObject();
                // payType is the constant 1 in every payment result.
                json.put("payType", 1);
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(code);

                } catch (NumberFormatException e) {
                    UniLogUtils.e(TAG, "Parse error_code failed");
                }
                json.put("code", status ? 0 : errorCode);
                json.put("message", message);
                json.put("orderNo", orderno);
                callback.invoke(json);
            }
        }, order.getString("orderno"),
           order.getString("money"),
           order.getString("prop_id"),
           order.getString("prop_name"),
           order.getString("prop_price"),
           order.getString("prop_quantity"),
           order.getString("prop_desc"),
           order.getString("attach"),
           order.getString("notify_url"),
           order.getString("sign"));
    }

    @UniJSMethod(uiThread = true)
    public void initSDK(final UniJSCallback callback) {
        // Uses the same code convention as authenticate, with message but no p18code.
        ExportFunc.initSDK(mWXSDKInstance.getContext(), new IInitSdkCallBack() {
            @Override
            public void initSdkComplete(boolean status, String code, String message) {
                if (callback != null) {
                    JSONObject json = new JSONObject();
                    int errorCode = -1;
                    try {
                        errorCode = Integer.parseInt(code);
                    } catch (NumberFormatException e) {
                        UniLogUtils.e(TAG, "Parse error_code failed");
                    }
                    json.put("code", status ? 0 : errorCode);
                    json.put("message", message);
                    callback.invoke(json);
                }

                // The outcome is logged even when no callback was given, since this sits outside
                // the callback check.
                if (status) {
                    UniLogUtils.d(TAG, "InitSDK 成功");
                } else {
                    UniLogUtils.d(TAG, "InitSDK 失敗, " + message);
                }
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void setupFloatingButtonWithPosition(JSONObject position) {
        // fastjson's getIntValue gives 0 for a missing key, so an empty position object puts the
        // button's centre at (0, 0).
        ExportFunc.setupFloatingButton(position.getIntValue("centerX"), position.getIntValue("centerY"));
    }

    @UniJSMethod(uiThread = true)
    public void setupFloatingButton() {
        // Lets the SDK choose the position, unlike setupFloatingButtonWithPosition.
        ExportFunc.setupFloatingButton();
    }

    @UniJSMethod(uiThread = true)
    public void hideFloatingBall() {
        ExportFunc.hideFloatingButton();
    }

    @UniJSMethod(uiThread = true)
    public void canShowFloatingBall() {
        ExportFunc.showFloatingButton();
    }

    /**
     * Not on the UI thread, so the value is returned straight to script instead of through a
     * callback.
     */
    @UniJSMethod(uiThread = false)
    public String getPackageName() {
        return mWXSDKInstance.getContext().getPackageName();
    }

    @UniJSMethod(uiThread = false)
    public JSONObject getApplicationInfo() {
        JSONObject info = new JSONObject();
        // An exception stops the fill part-way and returns what was added so far; if
        // getApplicationLabel throws, only packageName is present.
        try {
            Context context = mWXSDKInstance.getContext();
            ApplicationInfo appInfo = context.getApplicationInfo();
            PackageManager pm = context.getPackageManager();
            info.put("packageName", context.getPackageName());
            info.put("name", pm.getApplicationLabel(appInfo));
            info.put("sourceDir", appInfo.sourceDir);
            info.put("dataDir", appInfo.dataDir);
            info.put("uid", appInfo.uid);
            info.put("className", appInfo.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @UniJSMethod(uiThread = true)
    public void getChannel(final UniJSCallback callback) {
        LoginHelper.loadOpChannelCode(new LoginHelper.IChannelCodeCallback() {
            @Override
            public void onResult(String channelCode) {
                // Passed as a raw string, the same way as getAttach.
                callback.invoke(channelCode);
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void getOpData(final UniJSCallback callback) {
        LoginHelper.loadOpData(new LoginHelper.ILoadOpDataCallback() {
            @Override
            public void onSuccess(String message) {
                JSONObject data;
                try {
                    // Unparseable data turns into an empty object, so script sees the same shape
                    // as onFailure.
                    data = JSONObject.parseObject(message);
                } catch (Exception e) {
                    data = new JSONObject();
                }

                callback.invoke(data);
            }

            @Override
            public void onFailure(String code) {
                // The failure code is dropped; script gets only an empty object and can't tell
                // this from empty data.
                JSONObject data = new JSONObject();
                callback.invoke(data);
            }
        });
    }

    @UniJSMethod(uiThread = false)
    public void getCGUrl(final UniJSCallback callback) {
        try {
            Context ctx = mUniSDKInstance.getContext();
            // The millisecond timestamp gives each call its own file, so every call writes a fresh
            // copy of the video into the cache directory.
            File out = new File(ctx.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            // Copy the bundled video out of the assets so it can be played from a file URL
            try (InputStream is = ctx.getAssets().open("videos/cg.mp4");
                 OutputStream os = new FileOutputStream(out)) {
                // A 1 MiB buffer, so a large video is copied in few reads.
                byte[] buf = new byte[1024 * 1024];
                int len;
                // read blocks until it gets at least one byte or returns -1 at end of stream, so
                // the loop stops only at end of stream.
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
                os.flush();
            }
            JSONObject res = new JSONObject();
            // Runs after try-with-resources has closed both streams, so the size is that of the
            // fully written file.
            res.put("path", "file://" + out.getAbsolutePath());
            res.put("size", out.length());
            callback.invoke(res);
        } catch (Throwable e) {
            JSONObject err = new JSONObject();
            err.put("error", e.toString());
            callback.invoke(err);
        }
    }
}
