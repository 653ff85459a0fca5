/*
 * Hosts the login screen: it swaps login and register fragments in one container, tries an
 * automatic login from a saved token as soon as it is created, and passes the result to a listener
 * the caller supplied. startLogin stores that listener in LoginCallbackRegistry under a random id
 * and puts only the id in the Intent; onAuthenticationComplete looks the listener up again by that
 * id. The static autoLogin and loginOut read and replace the shared MainApplication.g_userInfo and
 * save it after each change. A StateView loading overlay covers the screen while the automatic
 * login is pending.
 */
package com.game.gamesdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.adapter.ContentPagerAdapter;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.fragment.LoginFragment;
import com.game.gamesdk.fragment.RegisterFragment;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IAutoLoginCallBack;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.impl.ILoginCallBack;
import com.game.gamesdk.impl.ILoginInterface;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.BadgeRepository;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.LoginCallbackRegistry;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.TimeOutUtil;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameLoginActivity extends AppCompatActivity implements ILoginInterface {
    private static String TAG = "GameLoginActivity";
    private static String EXTRA_CALLBACK_ID = "callback_id";

    public StateView mStateView;

    private List<Fragment> tabFragments = new ArrayList<>();
    private ContentPagerAdapter contentAdapter;
    private ILoginCallBack mAuthCallback;

    ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SKLog.d(TAG, "onCreate");
        ImmersionBar.with(this)
                .transparentBar()
                .init();

        setContentView(R.layout.activity_login);
        adjustTopMarginForStatusBar(findViewById(R.id.fragmentContainer));
        initView();

        // A null state means a first start. After recreate() the fragment manager restores the
        // fragment that was showing, so adding one here as well would stack two login fragments in
        // the container.
        if (savedInstanceState == null) {
            showDefaultFragment();
        }

        LoginHelper.loadOpParamsIfNeed();
        // Runs on every creation, including each recreate(), and relies on initView having
        // injected mStateView first.
        autoLoginIfAvailable();

    }

    private void showDefaultFragment() {
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, loginFragment)
                .commit();
    }

    /**
     * Replaces the current fragment with a new RegisterFragment using the card animations for
     * enter and exit. The two zeros mean no animation on pop, and the swap is added to the back
     * stack.
     */
    public void showRegister() {
        RegisterFragment registerFragment = new RegisterFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.animator.card_back,
                R.animator.card_front,
                0, 0);
        transaction.replace(R.id.fragmentContainer, registerFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same transaction as showRegister but with a new LoginFragment; each call adds another
     * back-stack entry, so switching back and forth keeps growing the stack.
     */
    public void showLogin() {
        LoginFragment loginFragment = new LoginFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.animator.card_back,
                R.animator.card_front,
                0, 0);
        transaction.replace(R.id.fragmentContainer, loginFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Pushes the container below the transparent status bar by setting its top margin to the
     * system status_bar_height dimension. If that resource is not found the margin becomes 0.
     * Views whose layout params are not MarginLayoutParams are left unchanged.
     */
    private void adjustTopMarginForStatusBar(View view) {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin,
                    statusBarHeight,
                    params.rightMargin,
                    params.bottomMargin);
            view.requestLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // recreate() runs onCreate again with a saved state, so the current fragment is restored
        // and the automatic login is tried again.
        super.onConfigurationChanged(newConfig);
        // 当屏幕方向或屏幕大小发生变化时，重新初始化视图
        recreate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back-key event, both down and up, so the back key neither finishes this
        // screen nor pops the fragment back stack; onCloseClick is the way out.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the soft keyboard is hidden if an EditText has focus and the touch
        // lands outside it. The event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates, strict on
     * all four edges. Example: a field at (100, 200) sized 300×50 spans x 100–400 and y 200–250. A
     * touch at (150, 220) is inside, so the result is false and the keyboard stays; a touch at
     * (150, 300) is outside, so the result is true. Any other focused view, or none, gives false.
     */
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token skips the call. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
     * SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initViewByConfigurationChanged() {
        SKLog.d(TAG, "initViewByConfigurationChanged");
        initView();
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initView() {
        // Attaches the loading overlay to this activity; it must run before autoLoginIfAvailable
        // calls showLoading.
        mStateView = StateView.inject(this);
    }


    /**
     * Shows loading, then runs autoLogin. On success it forwards the result to the caller's
     * listener and waits for that listener's user-id answer to clear the overlay. On failure, or
     * if an exception is thrown while starting, it clears the overlay at once and leaves the login
     * form usable.
     */
    private void autoLoginIfAvailable() {
        try {
            mStateView.showLoading();
            autoLogin(new IAutoLoginCallBack() {
                @Override
                public void autoLoginComplete(boolean flag, String resultCode, String resultMsg, String userCode) {
                    if (flag) {
                        // The start time is recorded before forwarding, so the watcher thread
                        // below measures the time-out from this point.
                        TimeOutUtil.saveStartTime("autoLogin");
                        // The success code and the code from the freshly saved g_userInfo go to
                        // the caller's listener. The IChangeUserIdCallBack passed along is how
                        // that listener reports back to this screen.
                        onAuthenticationComplete(true, CodeEnum.LOGIN_IN_SUCCESS.getCode(), CodeEnum.LOGIN_IN_SUCCESS.getDesc(), MainApplication.g_userInfo.code, new IChangeUserIdCallBack() {
                            @Override
                            public void changeUserIdStatus(boolean flag, String message) {
                                SKLog.i(TAG, "换取userId回调状态: " + flag);
                                mStateView.showContent();
                                TimeOutUtil.setCancleFlag("autoLogin");
                                // Only a successful user-id exchange shows the toast and closes
                                // the screen. On failure the screen stays open for a manual login.
                                if (flag) {
                                    Toast.makeText(GameLoginActivity.this, getString(R.string.message_login_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        });

                        // The wait polls, so it runs off the main thread; loading ends at the
                        // answer above or after the time-out.
                        new Thread(() -> {
                            if (TimeOutUtil.checkTimeOut("autoLogin")) {
                                runOnUiThread(() -> mStateView.showContent());
                            }
                        }).start();
                    } else {
                        mStateView.showContent();
                    }
                }
            });
        } catch (Exception e) {
            // 捕获任何其他异常，确保不会有未处理的异常导致应用崩溃
            SKLog.e(TAG, "startLogin exception: " + e.getMessage());
            mStateView.showContent();
        }
    }


    /**
     * With no saved token, failure is reported at once. Otherwise the token is checked through
     * LoginHelper, and the JSON "result" flag decides between success and failure. Every branch
     * reports the current g_userInfo.code. An exception thrown while starting the check is turned
     * into a failure report instead of propagating.
     */
    public static void autoLogin(IAutoLoginCallBack callback) {
        try {
            String token = BusHelper.getToken();
            if (!TextUtils.isEmpty(token)) {
                SKLog.d(TAG, "开始尝试自动登陆");
                ICommonRequstCallback tokenCheckCallback = new ICommonRequstCallback() {
                    @Override
                    public void success(String response) {
                        JSONObject responseJson = JSON.parseObject(response);
                        boolean result = responseJson.getBoolean("result");
                        if (!result) {
                            // A rejected token is cleared from the shared user info and saved
                            // before failure is reported.
                            MainApplication.g_userInfo.token = null;
                            MainApplication.g_userInfo.save();
                            callback.autoLoginComplete(false, CodeEnum.LOGIN_IN_FAILURE.getCode(), CodeEnum.LOGIN_IN_FAILURE.getDesc(), MainApplication.g_userInfo.code);
                        } else {
                            // The "data" string is passed through GameExt.decode and
                            // UserInfo.updateUserInfo, and the result replaces the shared
                            // g_userInfo. It is saved before success is reported, so the listener
                            // reads the updated code.
                            MainApplication.g_userInfo = UserInfo.updateUserInfo(GameExt.decode(responseJson.getString("data")));
                            MainApplication.g_userInfo.save();
                            callback.autoLoginComplete(true, CodeEnum.LOGIN_IN_SUCCESS.getCode(), CodeEnum.LOGIN_IN_SUCCESS.getDesc(), MainApplication.g_userInfo.code);
                            SKLog.d(TAG, "auto load code=" + MainApplication.g_userInfo.code);
                            // 获取徽章详情
                            BadgeRepository.fetchBadgeDetails();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        SKLog.d(TAG, "fail :" + msg);
                        callback.autoLoginComplete(false, CodeEnum.LOGIN_IN_FAILURE.getCode(), CodeEnum.LOGIN_IN_FAILURE.getDesc(), MainApplication.g_userInfo.code);
                    }
                };
                LoginHelper.checkTokenAvailable(token, tokenCheckCallback);
            } else {
                SKLog.d(TAG, "token 为空，无法自动登陆");
                callback.autoLoginComplete(false, CodeEnum.LOGIN_IN_FAILURE.getCode(), CodeEnum.LOGIN_IN_FAILURE.getDesc(), MainApplication.g_userInfo.code);
            }
        } catch (Exception e) {
            callback.autoLoginComplete(false, CodeEnum.LOGIN_IN_FAILURE.getCode(), CodeEnum.LOGIN_IN_FAILURE.getDesc(), MainApplication.g_userInfo.code);
        }
    }

    @Override
    public void onAuthenticationComplete(boolean flag, String resultCode, String msg, String userCode, IChangeUserIdCallBack callBack) {
        // Uses the id that startLogin put in the Intent. When startLogin was given no listener,
        // the id is null, the lookup finds nothing and the result is dropped.
        ILoginCallBack iLoginCallBack = LoginCallbackRegistry.retrieve(getIntent().getStringExtra(EXTRA_CALLBACK_ID));
        if (iLoginCallBack != null) {
            iLoginCallBack.loginComplete(flag, resultCode, msg, userCode, callBack);
        }
    }


    /**
     * The listener stays in the registry and only its UUID string travels in the Intent extra.
     * With a null listener the extra is null and no result is delivered later.
     */
    public static void startLogin(Context context, ILoginCallBack iLoginCallBack) {
        String callbackId = null;
        if (iLoginCallBack != null) {
            SKLog.d(TAG, "startLogin set mILoginCallBack success");
            callbackId = UUID.randomUUID().toString();
            LoginCallbackRegistry.register(callbackId, iLoginCallBack);
        } else {
            SKLog.d(TAG, "startLogin set mILoginCallBack fail");
        }
        Intent intent = new Intent();
        intent.setClass(context, GameLoginActivity.class);
        // 将唯一ID传递给 Activity
        intent.putExtra(EXTRA_CALLBACK_ID, callbackId);
        context.startActivity(intent);
    }


    /**
     * Without a user or a token, success is reported at once with no request. Otherwise it POSTs
     * the token with fixed pf and app_ver values and reports one of four outcomes: success, server
     * refusal or empty body, parse error, or network failure.
     */
    public static void loginOut(Context context, ILoginCallBack iLoginCallBack) {
        if (MainApplication.g_userInfo == null || MainApplication.g_userInfo.token == null) {
            iLoginCallBack.loginOutComplete(true, CodeEnum.LOGIN_OUT_SUCCESS.getCode(), CodeEnum.LOGIN_OUT_SUCCESS.getDesc());
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", MainApplication.g_userInfo.token);
            params.put("pf", "0");
            params.put("app_ver", "5.0.0");

            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
                    try {
                        if (res == null || res.body() == null) {
                            SKLog.e(TAG, "api_login_out response is null");
                            iLoginCallBack.loginOutComplete(false, CodeEnum.LOGIN_OUT_FAILURE.getCode(), CodeEnum.LOGIN_OUT_FAILURE.getDesc());
                            return;
                        }

                        JSONObject responseJson = JSON.parseObject(res.body().string());
                        boolean result = responseJson.getBoolean("result");
                        if (result) {
                            // On success the shared user info is replaced by a new UserInfo and
                            // saved, which drops the stored token.
                            MainApplication.g_userInfo = new UserInfo();
                            MainApplication.g_userInfo.save();
                            iLoginCallBack.loginOutComplete(true, CodeEnum.LOGIN_OUT_SUCCESS.getCode(), CodeEnum.LOGIN_OUT_SUCCESS.getDesc());
                        } else {
                            iLoginCallBack.loginOutComplete(false, CodeEnum.LOGIN_OUT_FAILURE.getCode(), CodeEnum.LOGIN_OUT_FAILURE.getDesc());
                        }

                    } catch (Exception e) {
                        SKLog.e(TAG, "api_login_out error:" + e.getMessage());
                        // Errors thrown while reading or parsing the body, including a missing
                        // "result" key, are reported with the generic error code rather than the
                        // logout-failure code.
                        iLoginCallBack.loginOutComplete(false, CodeEnum.COMMON_OTHER_ERROR.getCode(), CodeEnum.COMMON_OTHER_ERROR.getDesc());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    SKLog.e(TAG, "api_login_out onFailure:" + t.getMessage());
                    // The request never reached a response, so the network error code is used.
                    iLoginCallBack.loginOutComplete(false, CodeEnum.COMMON_NET_ERROR.getCode(), CodeEnum.COMMON_NET_ERROR.getDesc());
                }
            };
            BaseHelper.doPost("/api/user/logout", BaseHelper.getCommonHeader(), params, callback);
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }
}
