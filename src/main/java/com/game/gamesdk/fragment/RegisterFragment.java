/*
 * Handles new-account sign-up inside the login activity: bindView wires two input fields and a
 * link, bindEvent attaches click handlers, and the register button checks the input locally before
 * calling register. register first loads a channel code asynchronously, then posts the sign-up
 * request. On success it saves the returned user to the shared MainApplication state and stores
 * the credentials in the config preferences. It then reports the outcome to the host through
 * ILoginInterface and finishes the activity. getAccountList and insertAccount keep a JSON-encoded
 * list of saved accounts under one preference key.
 */
package com.game.gamesdk.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.ExportFunc;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.base.IPresenter;
import com.game.gamesdk.base.MBaseFragment;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.ILoginInterface;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.BadgeRepository;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.Spanny;
import com.game.gamesdk.utils.SystemUtil;
import com.game.gamesdk.utils.UserNameCheckUtil;
import com.game.gamesdk.view.activity.AccountResultActivity;
import com.game.gamesdk.view.activity.GameLoginActivity;
import com.game.gamesdk.view.layout.ActionsEditText;
import com.github.nukc.stateview.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends MBaseFragment {
    private static final String TAG = "RegisterFragment";
    /**
     * These view fields are null until bindView runs, so bindEvent and the text watcher depend on
     * bindView having run first.
     */
    ActionsEditText input_username;
    ImageButton btn_close;
    ActionsEditText input_password;
    Button btn_register;
    TextView tv_go_login;

    /**
     * The state overlay is attached to the host activity, not to this fragment's view, so
     * showLoading covers the whole screen until showContent is called.
     */
    public StateView mStateView;

    /**
     * Preference keys in MainApplication.mConfigPreferences, shared with whatever code reads the
     * saved account list and the remembered login.
     */
    private String spKeyAccountList = "Account_List";
    private String spKeyUser = "UserName";
    private String spKeyPass = "PassWord";
    private String spKeyRememberPass = "REMEMBERPASS";

    @Override
    protected IPresenter initInjector() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scales the camera distance by screen density so that 3D rotations of this view keep the
        // same perspective on every screen; for example, a density of 2.0 gives 16000 and a
        // density of 3.0 gives 24000.
        float cameraDistance = getResources().getDisplayMetrics().density * 8000;
        view.setCameraDistance(cameraDistance);
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * Stores the caller's tag under the "from" argument key, where it survives fragment
     * recreation.
     */
    public static Fragment newInstance(String from) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindView() {
        super.bindView();
        mStateView = StateView.inject(getActivity());
        input_username = view.findViewById(R.id.tf_username);
        input_password = view.findViewById(R.id.tf_password);
        btn_register = view.findViewById(R.id.btn_register);
        btn_close = view.findViewById(R.id.btn_close);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only when both trimmed fields are non-empty, so "  " in
                // either field keeps it disabled; the button's state changes only after an edit,
                // not when the view first appears.
                boolean username_not_null = input_username.getText().toString().trim().length() > 0;
                boolean password_not_null = input_password.getText().toString().trim().length() > 0;
                if (username_not_null && password_not_null) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
                }

            }
        };

        input_username.setPlaceholder(getString(R.string.register_tf_username_placeholder));
        input_password.setPlaceholder(getString(R.string.register_tf_password_placeholder));
        // The action icon in each field clears that field, which fires the watcher and disables
        // the button again.
        input_username.setActionClickListener(() -> input_username.setText(""));
        input_password.setActionClickListener(() -> input_password.setText(""));
        input_username.addTextChangedListener(watcher);
        input_password.addTextChangedListener(watcher);
        tv_go_login = view.findViewById(R.id.tv_register_tips);
        tv_go_login.setMovementMethod(LinkMovementMethod.getInstance());
        // Adds the link text after the tips text in the theme colour; the click handler is on the
        // whole TextView, not on a span.
        Spanny spanny = new Spanny(getString(R.string.register_tips))
                .append(getString(R.string.login_link), new ForegroundColorSpan(getResources().getColor(R.color.theme)));
        tv_go_login.setText(spanny);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        tv_go_login.setOnClickListener(v -> {
            // The cast assumes the host is a GameLoginActivity, and the null check covers a
            // fragment that has been detached.
            GameLoginActivity activity = (GameLoginActivity) getActivity();
            if(activity!=null){
                activity.showLogin();
            }
        });
        btn_close.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            // Closing is passed to the host only when it implements ILoginInterface; otherwise the
            // tap does nothing.
            if(activity instanceof ILoginInterface){
                ((ILoginInterface) activity).onCloseClick();
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before validation, so every early return below must call
                // showContent again or the overlay stays up.
                mStateView.showLoading();
                Editable account = input_username.getText();
                Editable pass = input_password.getText();
                String username = "";
                String password = "";
                if (account != null)
                    username = account.toString();
                if (pass != null)
                    password = pass.toString();
                // The checkers return "OK" or an error code, and CodeEnum turns that code into the
                // message shown in the toast.
                String checkUsername = UserNameCheckUtil.checkUserName(username);
                if (!"OK".equals(checkUsername)) {
                    Toast.makeText(getContext(), CodeEnum.getDescByCode(checkUsername), Toast.LENGTH_SHORT).show();
                    mStateView.showContent();
                    return;
                }
                String checkPassword = UserNameCheckUtil.checkPassword(password);
                if (!"OK".equals(checkPassword)) {
                    Toast.makeText(getContext(), CodeEnum.getDescByCode(checkPassword), Toast.LENGTH_SHORT).show();
                    mStateView.showContent();
                    return;
                }
                register(username, password);
            }
        });
        ImageView iv_chat_robot = view.findViewById(R.id.iv_chat_robot);
        iv_chat_robot.setOnClickListener(v -> {
            ExportFunc.openCustomerService(getContext());
        });
    }

    /**
     * The request is built inside the channel-code callback because package_no depends on that
     * code; the network call starts only after loadOpChannelCode answers.
     */
    private void register(final String username, final String password) {
        LoginHelper.loadOpChannelCode(new LoginHelper.IChannelCodeCallback() {
            @Override
            public void onResult(String code) {
                // Common headers come first, and the system User-Agent replaces any earlier value
                // only when one is available.
                Map<String, String> headerMap = BaseHelper.getCommonHeader();
                String userAgent = SystemUtil.getSystemDefaultUA(getContext());
                if (userAgent != null) {
                    headerMap.put("User-Agent", userAgent);
                }
                Map<String, String> reqMap = new HashMap<>();
                reqMap.put("pf", "0");
                reqMap.put("app_ver", "5.0.0");
                reqMap.put("app_id", "160038");
                reqMap.put("device", "android");
                reqMap.put("package_no", code);
                reqMap.put("username", username);
                reqMap.put("password", password);
                // An existing session token is sent along only when a previous login left both the
                // user object and its token set.
                if (MainApplication.g_userInfo != null && MainApplication.g_userInfo.token != null) {
                    reqMap.put("token", MainApplication.g_userInfo.token);
                }
                BaseHelper.doPost("/api/user/register", headerMap, reqMap, new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The overlay is cleared on every response, before parsing, so a parse
                        // error still leaves the screen usable.
                        mStateView.showContent();
                        try {
                            if (response != null && response.body() != null) {
                                // The body is read once into a string here, because a ResponseBody
                                // can be consumed only once.
                                String body = response.body().string();
                                SKLog.d(TAG, "register:" + body);
                                JSONObject rep = JSON.parseObject(body);
                                // If the "result" field is missing, unboxing to a boolean throws,
                                // and the catch below only logs the error; no outcome is reported
                                // to the host.
                                boolean result = rep.getBoolean("result");
                                if (result) {
                                    String data = rep.getString("data");
                                    // The "data" field is passed through GameExt.decode before
                                    // UserInfo reads the user fields from it.
                                    JSONObject dataJson = GameExt.decode(data);
                                    SKLog.i(TAG, "register ok");
                                    // The new user replaces the global session and is saved before
                                    // any listener is told about the login.
                                    MainApplication.g_userInfo = UserInfo.updateUserInfo(dataJson);
                                    MainApplication.g_userInfo.save();

                                    // Saves the new credentials as the last-used login, adds them
                                    // to the account list, and turns on password remembering, so
                                    // later login screens can prefill them.
                                    SharedPreferences.Editor editor = MainApplication.mConfigPreferences.edit();
                                    editor.putString(spKeyUser, username);
                                    editor.putString(spKeyPass, password);
                                    editor.commit();
                                    insertAccount(username, password);
                                    MainApplication.mConfigPreferences.edit().putBoolean(spKeyRememberPass, true).commit();

                                    // The host gets the server-issued user code; the id-change
                                    // callback is empty, so its answer is ignored.
                                    onLoginComplete(true, CodeEnum.LOGIN_REGISTER_SUCCESS.getCode(),
                                            CodeEnum.LOGIN_REGISTER_SUCCESS.getDesc(), MainApplication.g_userInfo.code, new IChangeUserIdCallBack() {
                                                @Override
                                                public void changeUserIdStatus(boolean isSuccess, String msg) {

                                                }
                                            });
                                    // The isAdded check skips finishing and the result screen when
                                    // the fragment was detached while the request was in flight.
                                    if (isAdded()) {
                                        getActivity().finish();
                                        AccountResultActivity.showRegisterResult(getActivity(), username, password);
                                    }
                                    // Badge details are fetched after every successful
                                    // registration, even when the fragment is no longer attached.
                                    BadgeRepository.fetchBadgeDetails();

                                } else {
                                    // A server refusal only shows the server's message;
                                    // onLoginComplete is not called here.
                                    if (isAdded()) {
                                        Toast.makeText(getActivity(), rep.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                SKLog.e(TAG, "register response is null");
                            }
                        } catch (Exception e) {
                            SKLog.e(TAG, "register error:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mStateView.showContent();
                        SKLog.e(TAG, "register onFailure:" + t.getMessage());
                        // Network failure is reported to the host with a null user code, after the
                        // overlay has been cleared.
                        onLoginComplete(false, CodeEnum.LOGIN_REGISTER_FAILURE.getCode(),
                                CodeEnum.LOGIN_REGISTER_FAILURE.getDesc(), null,
                                new IChangeUserIdCallBack() {
                                    @Override
                                    public void changeUserIdStatus(boolean isSuccess, String msg) {

                                    }
                                });
                    }
                });
            }
        });
    }
    /////////////////////////////////////////// 本地账号信息///////////////////////////////////////////////

    public List<UserInfo> getAccountList() {
        // Returns an empty list when the key is missing or holds bad JSON, so callers never
        // receive null from a parse failure.
        String accounts = "";
        List<UserInfo> result = new ArrayList<>();
        try {
            accounts = MainApplication.mConfigPreferences.getString(spKeyAccountList, "");
            if (!TextUtils.isEmpty(accounts)) {
                result = JSON.parseArray(accounts, UserInfo.class);
            }

        } catch (Exception e) {
            SKLog.e(TAG, "getAccountList error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Any exception while reading or writing is logged and swallowed, so a failed save does not
     * interrupt the registration flow.
     */
    public void insertAccount(String username, String password) {
        try {
            List<UserInfo> accountList = getAccountList();
            UserInfo info = new UserInfo();
            info.username = username;
            info.password = password;
            // The duplicate check relies on UserInfo.equals; an entry counts as present only when
            // that method says it matches.
            if (!accountList.contains(info)) {
                accountList.add(info);
            }
            // The whole list is re-encoded and written back in one commit, replacing the earlier
            // value.
            String json = JSON.toJSONString(accountList);
            MainApplication.mConfigPreferences.edit().putString(spKeyAccountList, json).commit();

        } catch (Exception e) {
            SKLog.e(TAG, "insertAccount error:" + e.getMessage());
        }
    }

    ///////////////////////////////////////////本地账号信息///////////////////////////////////////////////

    private void onLoginComplete(boolean isSuccess, String code, String msg, String userCode, IChangeUserIdCallBack callback) {
        // Results reach the host only when it implements ILoginInterface; otherwise the outcome is
        // dropped.
        FragmentActivity activity = getActivity();
        if (activity instanceof ILoginInterface) {
            ((ILoginInterface) activity).onAuthenticationComplete(isSuccess, code, msg, userCode, callback);
        }
    }
}
