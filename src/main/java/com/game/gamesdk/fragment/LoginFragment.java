/*
 * Drives the username-and-password login screen and an alternative OAuth login through an external
 * app. bindView looks up the widgets, restores remembered credentials and builds the saved-account
 * dropdown, and bindEvent then wires the clicks, so it relies on the fields bindView sets. A login
 * click validates the input, calls BusHelper.login, stores the decoded user in
 * MainApplication.g_userInfo and passes the outcome to the host activity's
 * onAuthenticationComplete. The host's callback then decides whether credentials are saved and the
 * activity closes. Saved accounts are kept as a JSON array in MainApplication.mConfigPreferences,
 * and the adapter and account methods read it fresh on every access.
 */
package com.game.gamesdk.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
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
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.CacheHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.impl.ILoginInterface;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.BadgeRepository;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.Spanny;
import com.game.gamesdk.utils.TimeOutUtil;
import com.game.gamesdk.utils.UserNameCheckUtil;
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

public class LoginFragment extends MBaseFragment {

    private static final String TAG = "LoginFragment";

    ImageButton btn_close;
    ActionsEditText input_username;
    ActionsEditText input_password;
    Button btn_login;
    ImageView iv_kf;
    ImageView iv_logo;

    View btn_oauth;
    View oauthContent;
    /**
     * Its checked state is written to the remember flag as soon as it changes, and it is read
     * again after a successful login to decide whether the username and password are kept.
     */
    SwitchCompat swRememberAccount = null;

    /**
     * Keys in MainApplication.mConfigPreferences for the JSON account list, the last remembered
     * username and password, and the remember flag, which is treated as true when absent.
     */
    private String spKeyAccountList = "Account_List";
    private String spKeyUser = "UserName";
    private String spKeyPass = "PassWord";
    private String spKeyRememberPass = "REMEMBERPASS";
    /**
     * A new popup is built on every dropdown tap, and row clicks in the adapter dismiss whichever
     * instance was built last.
     */
    PopupWindow popupWindow;
    /**
     * Built once in initListView and moved into each new popup, so it has to be detached from its
     * previous parent first.
     */
    ListView listView;

    TextView tv_jump_register;
    /**
     * Shows and hides the loading overlay; every network call below is bracketed by showLoading
     * and showContent.
     */
    public StateView mStateView;

    /**
     * Links the startActivityForResult call in startOAuth to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_OAUTH = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SKLog.d(TAG, "onCreate");
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        //让视图更接近摄像头
        float scale = getResources().getDisplayMetrics().density;
        // Scaling by density keeps the perspective the same on every screen; at density 3.0 the
        // distance is 8000 × 3 = 24000. The value only affects drawing while the view is rotated
        // around the X or Y axis.
        rootView.setCameraDistance(8000 * scale);
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * The from value goes into the arguments bundle, so it survives when the system re-creates the
     * fragment.
     */
    public static Fragment newInstance(String from){
       LoginFragment loginFragment = new LoginFragment();
       Bundle bundle = new Bundle();
       bundle.putString("from", from);
       loginFragment.setArguments(bundle);
       return loginFragment;
    }
    @Override
    protected IPresenter initInjector() {
        // No presenter is used; requests go straight through BusHelper and BaseHelper.
        return null;
    }

    @Override
    protected void bindView() {
        super.bindView();
        // view is the inflated root of the layout returned by createLayoutId, and all widgets
        // below are looked up in it.
        btn_close = view.findViewById(R.id.btn_close);
        input_username = view.findViewById(R.id.tf_username);
        input_password = view.findViewById(R.id.tf_password);
        btn_login = view.findViewById(R.id.btn_login);
        iv_kf = view.findViewById(R.id.iv_chat_robot);
        iv_logo = view.findViewById(R.id.iv_logo);
        btn_oauth = view.findViewById(R.id.btn_oauth);
        oauthContent = view.findViewById(R.id.group_quick_login);
        swRememberAccount = view.findViewById(R.id.sw_remember_account);

        //账号列表
        initListView();


        // One watcher is shared by both fields, so an edit to either one re-evaluates the button.
        // Login is enabled only when both trimmed texts are non-empty; for example, a username of
        // three spaces keeps it disabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean inputAccount = input_username.getText().toString().trim().length()>0;
                boolean inputPassword = input_password.getText().toString().trim().length()>0;
                btn_login.setEnabled(inputAccount && inputPassword);
            }
        };

        input_username.addTextChangedListener(textWatcher);
        input_password.addTextChangedListener(textWatcher);

        // The password field's action icon clears that field; the username field's action icon is
        // wired in bindEvent to open the account dropdown.
        input_password.setActionClickListener(() -> {
            input_password.setText("");
        });

        tv_jump_register = view.findViewById(R.id.tv_login_tips);
        tv_jump_register.setMovementMethod(LinkMovementMethod.getInstance());
        // Appends the register text in the theme colour after the tips text. The
        // LinkMovementMethod set above lets the TextView receive taps, and the click itself is
        // handled in bindEvent.
        Spanny spannableString =  new Spanny(getString(R.string.login_tips))
                .append(getString(R.string.register_link), new ForegroundColorSpan(getResources().getColor(R.color.theme)));
        tv_jump_register.setText(spannableString);

        // The remember flag defaults to true, so on first use the switch starts checked and both
        // fields get the stored defaults.
        if (MainApplication.mConfigPreferences.getBoolean(spKeyRememberPass, true)) {
            swRememberAccount.setChecked(true);
            input_username.setText(MainApplication.mConfigPreferences.getString(spKeyUser, ""));
            input_password.setText(MainApplication.mConfigPreferences.getString(spKeyPass, ""));
        }
        // Runs until CacheHelper's status reads OK. The name cached by CacheHelper replaces the
        // one restored just above, and setUserNameSettingStatus is then called to mark the status.
        if(!"OK".equals(CacheHelper.getUserNameSettingStatus())){
            String lastUserName = CacheHelper.getUserName();
            if(!TextUtils.isEmpty(lastUserName)){
                input_username.setText(lastUserName);
            }
            CacheHelper.setUserNameSettingStatus();
        }
        // Attached to the activity rather than to this fragment's view, so the loading overlay
        // covers the whole screen.
        mStateView = StateView.inject(getActivity());
        // The quick-login group is shown only when the global SDK config enables it.
        if (MainApplication.g_sdkConfig.showQuickLogin) {
            oauthContent.setVisibility(View.VISIBLE);
        } else {
            oauthContent.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        // Created in code instead of inflated because it becomes the popup's content view. The
        // 32-pixel top and bottom padding keeps rows away from the rounded background.
        listView = new ListView(getActivity());
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        // The adapter holds no data of its own; it reads the account list from preferences on
        // every call.
        AccountAdapter adapter = new AccountAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setPadding(0, 32, 0, 32 );
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        //关闭
        btn_close.setOnClickListener(v -> {
            // Closing is left to the host; if the host does not implement ILoginInterface, the tap
            // does nothing.
            FragmentActivity activity = getActivity();
            if (activity instanceof ILoginInterface) {
                ((ILoginInterface)activity).onCloseClick();
            }
        });

        //账号列表
        input_username.setActionClickListener(() -> {
            // A view can have only one parent, so the list is removed from the previous popup's
            // container before it is set on the new popup. Adding it while it still has a parent
            // would throw an IllegalStateException.
            ViewGroup parent = (ViewGroup) listView.getParent();
            if(parent!=null){
                parent.removeView(listView);
            }
            popupWindow = new PopupWindow(getActivity());
            // The popup width matches the username field so the dropdown lines up under it, and
            // touches outside it dismiss it.
            popupWindow.setWidth(input_username.getWidth());
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            Drawable background = ResourcesCompat
                    .getDrawable(getResources(), R.drawable.shape_rounded_list, null);
            popupWindow.setBackgroundDrawable(background);
            popupWindow.setContentView(listView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(input_username, 0, 0);
        });

        // The flag is committed at once, so the choice persists even if no login follows. The
        // stored username and password themselves change only after a successful login.
        swRememberAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MainApplication.mConfigPreferences.edit().putBoolean(spKeyRememberPass, true).commit();
                } else {
                    MainApplication.mConfigPreferences.edit().putBoolean(spKeyRememberPass, false).commit();
                }
            }
        });

        //跳转注册
        tv_jump_register.setOnClickListener(v -> {
            // Requires the host to be GameLoginActivity, which shows the register screen.
            GameLoginActivity activity = (GameLoginActivity) getActivity();
            if (activity != null) {
                activity.showRegister();
            }
        });
        //客服
        iv_kf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExportFunc.openCustomerService(getContext());
            }
        });

        //登录
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loading is shown before validation, so each early return below must call
                // showContent to hide it again.
                mStateView.showLoading();
                Editable usernameEdit = input_username.getText();
                String username = usernameEdit != null ? usernameEdit.toString() : "";
                Editable passwordEdit = input_password.getText();
                String password = passwordEdit != null ? passwordEdit.toString() : "";

                // The password is checked only after the username returns OK. Any other result is
                // a code that CodeEnum.getDescByCode turns into the toast text.
                String checkUserNameResult = UserNameCheckUtil.checkUserName(username);
                if ("OK".equals(checkUserNameResult)){
                    String checkPasswordResult = UserNameCheckUtil.checkPassword(password);
                    if (!"OK".equals(checkPasswordResult)){
                        Toast.makeText(getContext(),CodeEnum.getDescByCode(checkPasswordResult),Toast.LENGTH_SHORT).show();
                        mStateView.showContent();
                        return;
                    }
                }else {
                    Toast.makeText(getContext(),CodeEnum.getDescByCode(checkUserNameResult),Toast.LENGTH_SHORT).show();
                    mStateView.showContent();
                    return;
                }

                try {
                    // BusHelper.login reports either through success, with the raw JSON body, or
                    // through fail, with a message.
                    BusHelper.login(username, password, new ICommonRequstCallback() {
                        @Override
                        public void success(String result) {
                            SKLog.d(TAG, "login response received");
                            mStateView.showContent();
                            // The body carries a boolean result. When it is true, data holds an
                            // encoded payload that GameExt.decode turns into user fields; when it
                            // is false, message holds the text shown to the user.
                            JSONObject jo = JSON.parseObject(result);
                            boolean bResult = jo.getBoolean("result");
                            if (bResult) {
                                // The decoded user replaces the global session user and is saved
                                // before the host is told, so the host already sees the new
                                // g_userInfo.code.
                                MainApplication.g_userInfo = UserInfo.updateUserInfo(GameExt.decode(jo.getString("data")));
                                MainApplication.g_userInfo.save();
                                BadgeRepository.fetchBadgeDetails();
                                // The host has the final say: isOK in this callback, not the
                                // server result, controls whether credentials are stored and the
                                // activity closes.
                                onLoginComplete(true, CodeEnum.LOGIN_IN_SUCCESS.getCode(), CodeEnum.LOGIN_IN_SUCCESS.getDesc(),MainApplication.g_userInfo.code, new IChangeUserIdCallBack() {
                                    @Override
                                    public void changeUserIdStatus(boolean isOK, String response) {
                                        // Called before the isOK branch, so it runs for both
                                        // outcomes.
                                        TimeOutUtil.setCancleFlag("login");
                                        if (isOK) {
                                            //保存用户
                                            if (swRememberAccount.isChecked()) {
                                                // With remember on, the typed username and password
                                                // become the defaults that bindView restores next
                                                // time. With it off, both are blanked so the next
                                                // opening starts empty unless the CacheHelper branch
                                                // fills in the name.
                                                SharedPreferences.Editor editor = MainApplication.mConfigPreferences.edit();
                                                editor.putString(spKeyUser, username);
                                                editor.putString(spKeyPass, password);
                                                editor.commit();
                                            } else {
                                                SharedPreferences.Editor editor = MainApplication.mConfigPreferences.edit();
                                                editor.putString(spKeyUser, "");
                                                editor.putString(spKeyPass, "");
                                                editor.commit();
                                            }

                                            //添加到账号列表中，不记住时不保存密码
                                            insertAccount(username, swRememberAccount.isChecked() ? password : "");

                                            // getString and getActivity need an attached fragment,
                                            // and the host may answer after the fragment has been
                                            // removed, so both are guarded by isAdded.
                                            if(isAdded()){
                                                Toast.makeText(getActivity(), getString(R.string.message_login_success), Toast.LENGTH_SHORT).show();
                                                //登录成功的话关闭Activity
                                                getActivity().finish();
                                            }
                                        } else {
                                            if (isAdded()) {
                                                // An empty reason from the host falls back to the
                                                // generic login-failed message.
                                                if (TextUtils.isEmpty(response)) {
                                                    response = getString(R.string.message_login_failed);
                                                }
                                                Toast.makeText(getActivity(),response, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // The server rejected the login. The host is not notified on this
                                // path, and the server's message is shown as is.
                                if(isAdded()){
                                    Toast.makeText(getActivity(), jo.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                        @Override
                        public void fail(String message) {
                            // On a request failure the host still gets the failure code and a null
                            // user code. The empty callback means nothing more happens here.
                            mStateView.showContent();
                            onLoginComplete(false, CodeEnum.LOGIN_IN_FAILURE.getCode(), CodeEnum.LOGIN_IN_FAILURE.getDesc(), null, new IChangeUserIdCallBack() {
                                @Override
                                public void changeUserIdStatus(boolean isOK, String response) {

                                }
                            });
                        }
                    });
                }
                catch (Exception e){
                    // An exception thrown while starting the request only hides the loading state;
                    // no message is shown to the user.
                    mStateView.showContent();
                }
            }
        });

        //授权登录
        btn_oauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOAuth();
            }
        });
    }

    /**
     * Exchanges the code returned by the external app for a session by posting from_app_id, app_id
     * and code as a JSON body. Success follows the same decode, save and host handoff as password
     * login, but it stores no credentials and adds no saved account.
     */
    private void doOAuthLogin(String fromAppId, String oauthCode) {
        mStateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("from_app_id", fromAppId);
        params.put("app_id", "YOUR_APP_ID");
        params.put("code", oauthCode);

        String paramString = JSON.toJSONString(params);

        BaseHelper.doPostJson("/api/user/oauth_login", BaseHelper.getCommonHeader(), paramString, new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // OAuth 登录响应
                mStateView.showContent();
                // try-with-resources closes the body once it has been read. A null body is only
                // logged; the loading state was already hidden above.
                try (ResponseBody result = response.body()) {
                    if (result == null) {
                        SKLog.e(TAG, "oauth response is null");
                        return;
                    }
                    // string() consumes the body, so it is read exactly once here and parsed from
                    // that copy.
                    JSONObject jo = JSON.parseObject(result.string());

                    boolean isSuccess = jo.getBoolean("result");
                    if (isSuccess) {
                        MainApplication.g_userInfo = UserInfo.updateUserInfo(GameExt.decode(jo.getString("data")));
                        MainApplication.g_userInfo.save();
                        BadgeRepository.fetchBadgeDetails();
                        onLoginComplete(true, CodeEnum.LOGIN_IN_SUCCESS.getCode(), CodeEnum.LOGIN_IN_SUCCESS.getDesc(),MainApplication.g_userInfo.code, new IChangeUserIdCallBack() {
                            @Override
                            public void changeUserIdStatus(boolean isOK, String response) {
                                if (isOK) {
                                    if(isAdded()){
                                        Toast.makeText(getActivity(), getString(R.string.message_login_success), Toast.LENGTH_SHORT).show();
                                        //登录成功的话关闭Activity
                                        getActivity().finish();
                                    }
                                }else {
                                    if (isAdded()) {
                                        if (TextUtils.isEmpty(response)) {
                                            response = getString(R.string.message_login_failed);
                                        }
                                        Toast.makeText(getActivity(),response, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        SKLog.e(TAG, "oauth failed, " + jo.getString("message"));
                        if (isAdded()) {
                            Toast.makeText(getActivity(), jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors, including a missing result field, are only logged, and the
                    // user sees no message.
                    SKLog.e(TAG, "oauth error: " + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "oauth onFailure: " + t.getMessage());
                mStateView.showContent();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exchange starts only for this request code, an OK result and non-null data; a
        // cancelled result leaves the screen unchanged. Missing extras are passed on to the
        // request as null.
        if (requestCode == REQUEST_CODE_OAUTH && resultCode == Activity.RESULT_OK && data != null) {
            String fromAppId = data.getStringExtra("app_id");

            String oauthCode = data.getStringExtra("oauth_code");

            doOAuthLogin(fromAppId, oauthCode);
        }
    }

    /**
     * Builds an implicit intent for the OAuth action that carries the app id, this app's display
     * label and its package name, so the handling app can show who is asking. The code it returns
     * arrives in onActivityResult.
     */
    private void startOAuth() {
        Intent oauthIntent = new Intent();
        oauthIntent.setAction("com.plus18games.ACTION_OAUTH");
        oauthIntent.putExtra("app_id", "YOUR_APP_ID");
        try {
            PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
            String packageName = MainApplication.getAppContext().getPackageName();
            // If the label lookup fails, only the label and package extras are dropped; the intent
            // is still sent.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            CharSequence label = packageManager.getApplicationLabel(applicationInfo);
            if (label != null) {
                oauthIntent.putExtra("app_name", label.toString());
            }
            if (packageName != null) {
                oauthIntent.putExtra("package_name", packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SKLog.e(TAG, "Get app display name exception: " + e.getMessage());
        }

        try {
            // resolveActivity checks for a handler before launching. No handler, an
            // ActivityNotFoundException or any other error all lead to the download prompt
            // instead.
            if (requireContext().getPackageManager().resolveActivity(oauthIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(oauthIntent, REQUEST_CODE_OAUTH);
            } else {
                SKLog.e(TAG, "P18 OAUTH Action view not found");
                showGameBoxDownloadTips();
            }
        } catch(ActivityNotFoundException e) {
            SKLog.e(TAG, "P18 OAUTH Action view not found");
            showGameBoxDownloadTips();
        } catch (Exception e) {
            SKLog.e(TAG, "Open P18 OAUTH exception, " + e.getLocalizedMessage());
            showGameBoxDownloadTips();
        }
    }

    private void showGameBoxDownloadTips() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, but then the dialog will not be restored after re-creation.
            AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                    .setTitle(getString(R.string.download_game_box_tips_title))
                    .setMessage(getString(R.string.message_download_game_box_tips_quick_login))
                    .setPositiveButton(getString(R.string.download_game_box_tips_confirm), (dialog, which) -> {
                        jumpToDownloadUrl();
                    })
                    .setNegativeButton(getString(R.string.download_game_box_tips_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .build();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(dialogFragment, "download_alert")
                    .commitAllowingStateLoss();

        }
    }

    private void jumpToDownloadUrl() {
        mStateView.showLoading();
        // The channel code from LoginHelper is sent as package_no, so the server can return a link
        // for this channel.
        String packNo = LoginHelper.getChannelCode();
        jumpToDownloadUrl(packNo);
    }

    /**
     * Asks the server for the download link with scene set to 1. A decoded url opens in the
     * browser; any other outcome is only logged.
     */
    private void jumpToDownloadUrl(String packageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "YOUR_APP_ID");
        params.put("package_no", packageNo); // 渠道标识
        params.put("scene", String.valueOf(1));

        BaseHelper.doPost("/api/plus18/box_url", BaseHelper.getCommonHeader(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null) {
                        SKLog.e(TAG, "get GameBox download url response is null");
                        mStateView.showContent();
                        return;
                    }

                    String result = responseBody.string();
                    SKLog.d(TAG, "get GameBox download url result :" + result);

                    JSONObject jo = JSON.parseObject(result);
                    boolean isSuccess = jo.getBoolean("result");
                    if (isSuccess) {
                        JSONObject data = GameExt.decode(jo.getString("data"));
                        String url = data != null ? data.getString("url") : null;
                        // If data decodes to null or has no url, nothing is opened and loading is
                        // simply cleared below.
                        if (url != null) {
                            BusHelper.openBrowser(getContext(), url);
                        }
                    }
                } catch (Exception ex) {
                    SKLog.e(TAG, "get GameBox download url error:" + ex.getMessage());
                }
                // Reached after the try whether parsing succeeded, failed or gave no url. Only the
                // null-body path returns early, and it clears loading itself.
                mStateView.showContent();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "get GameBox download url failed:" + t.getMessage());
                mStateView.showContent();
            }
        });
    }

    //获取所有账号
    public List<UserInfo> getAccountList() {
        // The list is read fresh from preferences on every call. A missing entry, or JSON that
        // fails to parse, yields the empty list created first, and a parse failure is also logged.
        List<UserInfo> userInfoList = new ArrayList<>();
        try {
            String accountList = MainApplication.mConfigPreferences.getString(spKeyAccountList, "");
            if (!TextUtils.isEmpty(accountList)) {
                userInfoList = JSON.parseArray(accountList, UserInfo.class);
            }
        }catch (Exception e){
            SKLog.e(TAG, "getAccountList error:" + e.getMessage());
        }
        return userInfoList;
    }

    //获取单个账号
    public UserInfo getAccount(int index) {
        // An index outside the list is caught and returns null instead of throwing.
        UserInfo userInfo = null;
        try {
            List<UserInfo> userInfoList = getAccountList();
            userInfo = userInfoList.get(index);
        }catch (Exception e){
            SKLog.e(TAG, "getAccount error:" + e.getMessage());
        }
        return userInfo;
    }

    //插入单个账号
    public void insertAccount(String username, String password) {
        try {
            // Usernames are matched exactly, so logging in again updates the stored password in
            // place and keeps the list order; a new name goes to the end. Login passes an empty
            // password when remember is off, which overwrites any password saved earlier.
            List<UserInfo> userInfoList = getAccountList();
            UserInfo selected = null;
            for (UserInfo userInfo : userInfoList) {
                if (userInfo.username.equals(username)) {
                    selected = userInfo;
                    break;
                }
            }

            if (selected != null) {
                selected.password = password;
            }
            else {
                selected = new UserInfo();
                selected.username = username;
                selected.password = password;
                userInfoList.add(selected);
            }

            // The whole list is serialized again and committed synchronously.
            String usernames = JSON.toJSONString(userInfoList);
            MainApplication.mConfigPreferences.edit().putString(spKeyAccountList, usernames).commit();
        }catch (Exception e){
            SKLog.e(TAG, "insertAccount error:" + e.getMessage());
        }
    }

    //删除单个账号
    public void delAccount(int index) {
        try {
            // Removes by position in a freshly read list. If the removed name is the remembered
            // one, the remembered username and password are cleared in the same commit, so
            // bindView will not restore a deleted account.
            List<UserInfo> userInfoList = getAccountList();
            String username = userInfoList.get(index).username;
            userInfoList.remove(index);
            String usernames = JSON.toJSONString(userInfoList);
            SharedPreferences sharedPreferences = MainApplication.mConfigPreferences;

            String lastUserName = sharedPreferences.getString(spKeyUser, null);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(spKeyAccountList, usernames);

            if (lastUserName != null && lastUserName.equals(username)) {
                editor.remove(spKeyUser);
                editor.remove(spKeyPass);
            }
            editor.commit();
        }catch (Exception e){
            SKLog.e(TAG, "delAccount error:" + e.getMessage());
        }
    }

    private class AccountAdapter extends BaseAdapter {
        Context context;
        public AccountAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count is read from preferences, so notifyDataSetChanged after a deletion shows
            // the shorter list.
            return getAccountList().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_account_item,parent,false);
                viewHolder = new ViewHolder();
                viewHolder.deleteImageView = convertView.findViewById(R.id.delete);
                viewHolder.usernameTextView = convertView.findViewById(R.id.tv_list_item);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Each bind reads the list from preferences again, so a row always shows the stored
            // entry at its position.
            viewHolder.usernameTextView.setText(getAccountList().get(position).username);
            // Listeners are set again on every bind because a recycled row may now show a
            // different position.
            viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delAccount(position);
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills both fields from the chosen account. An account saved with remember
                    // off fills in an empty password, which keeps the login button disabled until
                    // a password is typed.
                    UserInfo userInfo = getAccountList().get(position);
                    input_username.setText(userInfo.username);
                    input_password.setText(userInfo.password);
                    popupWindow.dismiss();
                }
            });
            return convertView;
        }


        /**
         * Holds the two child views of one row so they can be reused with the row.
         */
        private class ViewHolder{
            ImageView deleteImageView;
            TextView usernameTextView;
        }
    }
    /**
     * Forwards the result only when the host implements ILoginInterface. Otherwise the callback is
     * never invoked, so credentials are not saved and the activity is not finished.
     */
    private void onLoginComplete(boolean success, String code, String desc, String userCode, IChangeUserIdCallBack callback) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ILoginInterface) {
            ((ILoginInterface)activity).onAuthenticationComplete(success, code, desc, userCode, callback);
        }
    }
}
