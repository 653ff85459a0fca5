/*
 * Password change form. Three fields enable the submit button only when each holds non-blank text.
 * On click, the old and new passwords are checked with UserNameCheckUtil, the confirmation is
 * compared, and then both passwords are POSTed to the change-password endpoint. A StateView shows
 * loading from the click until the reply or failure, and each early return restores the content
 * view. The window sits under a transparent status bar with a top margin equal to the bar's
 * height, and a touch outside the focused field hides the keyboard.
 */
package com.game.gamesdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.R;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.UserNameCheckUtil;
import com.game.gamesdk.view.layout.ActionsEditText;
import com.game.gamesdk.view.layout.LayoutToolbar;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends AppCompatActivity {
    private static final String TAG = "UpdatePasswordActivity";

    ActionsEditText input_original;
    ActionsEditText input_new_pwd;
    ActionsEditText input_pwd_confirm;
    Button btn_reset_pwd;
    public StateView mStateView;

    /**
     * The intent carries no extras; the screen gets the token from BusHelper when it submits.
     */
    public static void goUpdatePassword(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the status bar is made transparent, main_content is pushed down by the bar's
        // height below.
        ImmersionBar.with(this).transparentBar().init();

        RxBus.get().register(this);

        setContentView(R.layout.activity_update_password);

        // 调整上边距，避开状态栏
        adjustTopMarginForStatusBar(findViewById(R.id.main_content));

        input_original = findViewById(R.id.tf_original_pwd);
        input_new_pwd = findViewById(R.id.tf_new_pwd);
        input_pwd_confirm = findViewById(R.id.tf_pwd_confirm);
        btn_reset_pwd = findViewById(R.id.btn_reset_pwd);

        LayoutToolbar toolbar = findViewById(R.id.nav_toolbar);
        toolbar.setActivity(this);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim makes whitespace-only text count as empty. The one watcher is shared by all
                // three fields, so editing any of them re-checks all three.
                boolean originalInputValid = input_original.getText().toString().trim().length() > 0;
                boolean newPwdInputValid = input_new_pwd.getText().toString().trim().length() > 0;
                boolean pwdConfirmInputValid = input_pwd_confirm.getText().toString().trim().length() > 0;
                btn_reset_pwd.setEnabled(originalInputValid && newPwdInputValid && pwdConfirmInputValid);
            }
        };
        input_original.addTextChangedListener(textWatcher);
        input_new_pwd.addTextChangedListener(textWatcher);
        input_pwd_confirm.addTextChangedListener(textWatcher);
        // Each field's action clears only that field, and the watcher then disables the button
        // again.
        input_original.setActionClickListener(() -> input_original.setText(""));
        input_new_pwd.setActionClickListener(() -> input_new_pwd.setText(""));
        input_pwd_confirm.setActionClickListener(() -> input_pwd_confirm.setText(""));
        btn_reset_pwd.setOnClickListener(v -> {
            // mStateView is assigned at the end of onCreate. This lambda runs only on a later
            // click, so it is set by then.
            mStateView.showLoading();
            String originalPassword = input_original.getText().toString();
            String newPassword = input_new_pwd.getText().toString();
            String confirmPassword = input_pwd_confirm.getText().toString();
            // checkPassword returns the literal "OK" on success. Any other value is a code that
            // CodeEnum turns into the toast text.
            String resultOriginCheckPassword = UserNameCheckUtil.checkPassword(originalPassword);
            if (!"OK".equals(resultOriginCheckPassword)) {
                Toast.makeText(UpdatePasswordActivity.this, CodeEnum.getDescByCode(resultOriginCheckPassword), Toast.LENGTH_SHORT).show();
                mStateView.showContent();
                return;
            }
            String resultNewCheckPassword = UserNameCheckUtil.checkPassword(newPassword);
            if (!"OK".equals(resultNewCheckPassword)) {
                Toast.makeText(UpdatePasswordActivity.this, CodeEnum.getDescByCode(resultNewCheckPassword), Toast.LENGTH_SHORT).show();
                mStateView.showContent();
                return;
            }

            // The comparison is exact and untrimmed. Both passwords are also sent untrimmed, even
            // though the enable check trimmed them.
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(UpdatePasswordActivity.this, getString(R.string.message_pwd_confirm_failed), Toast.LENGTH_SHORT).show();
                mStateView.showContent();
                return;
            }

            // 发送修改密码请求
            // 构建body
            Map<String, String> body = new HashMap<>();
            body.put("pf", "0");
            body.put("app_ver", "5.0.0");
            // The session token comes from BusHelper at click time, not when the screen opened.
            body.put("token", BusHelper.getToken());
            body.put("old_password", originalPassword);
            body.put("new_password", newPassword);
            BaseHelper.doPost("/api/user/change_password", BaseHelper.getCommonHeader(), body, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Loading is dismissed first, so every path below, including exceptions,
                    // leaves the form usable.
                    mStateView.showContent();
                    try {
                        // 检查响应体是否不为null
                        if (null == response || null == response.body()) {
                            SKLog.e(TAG, "change_password response is null");
                            // v is the clicked button, so its context is this activity.
                            Toast.makeText(v.getContext(), getString(R.string.message_response_empty), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String responseString = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        // A missing result key unboxes null and throws, which ends in the generic
                        // error toast.
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            Toast.makeText(v.getContext(), getString(R.string.message_reset_pwd_success), Toast.LENGTH_SHORT).show();
                            // The screen closes only on success. After a rejection the fields keep
                            // their text for another try.
                            finish();
                        } else {
                            String message = jsonObject.getString("message");
                            Toast.makeText(v.getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        SKLog.e(TAG, "change_password error:" + e.getMessage());
                        Toast.makeText(v.getContext(), getString(R.string.message_response_empty), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mStateView.showContent();
                    SKLog.e(TAG, "change_password onFailure:" + t.getMessage());
                    Toast.makeText(v.getContext(), getString(R.string.message_response_empty), Toast.LENGTH_SHORT).show();
                }
            });
        });

        // Injected after the click handler is set up, which is fine because that handler reads the
        // field only when clicked.
        mStateView = StateView.inject(this);
    }

    // 添加修改margin的方法
    private void adjustTopMarginForStatusBar(View view) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension. If it is not found, the height
        // stays 0 and the top margin becomes 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The margin is changed only when the parent supplies margin params. The top margin is
        // replaced, not added to, and left, right and bottom are kept.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin,
                    statusBarHeight, // 设置上边距为状态栏高度
                    params.rightMargin,
                    params.bottomMargin);
            view.requestLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SKLog.d(TAG, "onDestroy");
        // Balances the registration made in onCreate.
        RxBus.get().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and the event is still passed to super, so the touch reaches
        // its target as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A null focus view fails the instanceof check in shouldHideKeyboard, so hideKeyboard
            // is never reached with null.
            if (shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            // For a field at left 40, top 200, sized 600 by 120, a touch at (100, 250) is inside
            // and the keyboard stays. A touch at (100, 400) is below bottom 320 and hides it. The
            // strict comparisons treat the border itself as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has a null token, and nothing is hidden then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
