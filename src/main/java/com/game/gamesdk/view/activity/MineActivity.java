/*
 * Shows the account screen: the user name, a balance card, three fixed rows (transactions,
 * customer service, settings) and a server-driven list of extra rows that can carry red-dot
 * badges. onCreate registers with RxBus and then starts three requests: the user's money, the menu
 * and the badge details. Their results come back as RxBus events handled on the main thread by
 * updateMoney, updateMoreOptionRow and updateBadge. Menu rows are kept in mRowMap by item id so
 * that badges can be matched to rows whichever event arrives first. The transaction, settings and
 * user-name taps check the token first and send the user to login when needed; whatever the check
 * returns, they close this screen. A bouncing arrow hints that the menu can scroll and fades away
 * on the first drag.
 */
package com.game.gamesdk.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.ExportFunc;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.databinding.ActivityMineBinding;
import com.game.gamesdk.fragment.AlertDialogFragment;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.impl.ILoginCallBack;
import com.game.gamesdk.model.BadgeItem;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.model.MineMenuInfo;
import com.game.gamesdk.model.MineMenuItem;
import com.game.gamesdk.model.MineNotice;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.AppUtils;
import com.game.gamesdk.utils.BadgeRepository;
import com.game.gamesdk.utils.FlavorUtils;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.MineMenuRepository;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.UiUtils;
import com.game.gamesdk.view.layout.LayoutItemCard;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineActivity extends AppCompatActivity {
    private static final String TAG = "MineActivity";

    /**
     * Set as the view tag on every row built from the menu response, which marks it apart from the
     * three rows declared in the layout.
     */
    private static final String MORE_ROW_TAG = "more_row";

    private ActivityMineBinding binding;

    /**
     * Holds the server-driven rows by MineMenuItem id. It is emptied and refilled on each
     * successful menu event, and updateRowBadge uses it to find a row for a badge. With a
     * duplicate id only the last row stays in the map, so only that row gets badges and is removed
     * by the next rebuild.
     */
    private final Map<String, LayoutItemCard> mRowMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bars are made transparent before the content is set, so the layout is drawn under them
        // from the first frame.
        ImmersionBar.with(this).transparentBar().init();
        binding = ActivityMineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injected after setContentView, once the content exists; goMoreGames and
        // jumpToDownloadUrl show its loading view while their requests run.
        mStateView = StateView.inject(this);
        // Registered before the requests below, because their results reach this screen only as
        // RxBus events handled by the @Subscribe methods.
        RxBus.get().register(this);
        initView();
        bindEvent();
        updateUserPoint();
        // The menu and the badges arrive in no fixed order. updateMoreOptionRow and updateBadge
        // therefore each reapply the stored badge list to whatever rows exist at that moment.
        MineMenuRepository.fetchMenu();
        BadgeRepository.fetchBadgeDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling handlers that touch binding after the screen is
        // gone.
        RxBus.get().unregister(this);
        // The bounce repeats forever, so it is stopped with the screen.
        if (scrollHintAnimator != null) {
            scrollHintAnimator.cancel();
        }
    }

    private void initView() {
        // The three fixed rows get their icon and label here; their click handling is set in
        // bindEvent.
        binding.transactionRow.updateView(
                R.drawable.user_menu_record,
                getString(R.string.mine_top_up_and_consume_list)
        );

        binding.customerServiceRow.updateView(
                R.drawable.user_menu_cs,
                getString(R.string.contact_services)
        );

        binding.settingRow.updateView(
                R.drawable.user_menu_setting,
                getString(R.string.mine_settings)
        );

        String userName = MainApplication.g_userInfo.username;
        // An empty or null name leaves the text from the layout in place.
        if (!TextUtils.isEmpty(userName)) {
            binding.userName.setText(userName);
        }

        binding.balanceCard.updateView(this);
        // The card starts at "0" until a NOTIFY_RestCard_Money event replaces it. If there is no
        // token, updateUserPoint sends no request and the card keeps "0".
        binding.balanceCard.updateMoney("0", "");

        // The listener is never removed, so it runs again after every layout pass. Each run checks
        // the size again and restarts the bounce when the content still overflows.
        binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int scrollViewHeight = binding.scrollView.getHeight();
            int contentHeight = binding.menuContent.getHeight();
            // The arrow is shown only when the content is taller than the viewport by more than
            // 40dp. For example, with a 600px viewport at density 2, the margin is 80px, so the
            // content must be taller than 680px.
            if (contentHeight > (scrollViewHeight + UiUtils.dpToPx(this, 40))) {
                binding.scrollHint.setVisibility(View.VISIBLE);
                // One bounce at a time: the one of an earlier pass stops first.
                if (scrollHintAnimator != null) {
                    scrollHintAnimator.cancel();
                }
                // Arrow animation
                ValueAnimator animator = ValueAnimator.ofFloat(0, 32f);
                animator.setDuration(500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    binding.scrollHint.setTranslationY(value);
                });
                animator.start();
                // Kept so that the touch listener, the next layout pass and onDestroy can cancel
                // it.
                scrollHintAnimator = animator;
            } else {
                binding.scrollHint.setVisibility(View.GONE);
            }
        });

        // The first drag stops the bounce and fades the arrow out over 500 ms, then removes it
        // from the layout.
        binding.scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (scrollHintAnimator != null) {
                    scrollHintAnimator.cancel();
                }
                if (binding.scrollHint.getVisibility() == View.VISIBLE) {
                    binding.scrollHint.animate()
                            .alpha(0f)
                            .setDuration(500)
                            .withEndAction(() -> binding.scrollHint.setVisibility(View.GONE))
                            .start();
                }
            }
            // Returning false leaves the touch to the ScrollView, so the drag still scrolls the
            // content.
            return false;
        });
    }

    /**
     * Null until the content first overflows; each layout pass that shows the hint replaces it.
     */
    private Animator scrollHintAnimator;

    /**
     * Created in onCreate. The more-games and download-url requests switch it between loading and
     * content.
     */
    public StateView mStateView;
    /**
     * The last badge list received. It stays null until the first badge event and is kept so that
     * a later menu rebuild can apply it again.
     */
    private List<BadgeItem> mBadgeItems;

    private void bindEvent() {
        // The close button and the dimmed background both just finish the screen.
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineActivity.this.finish();
            }
        });

        binding.dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineActivity.this.finish();
            }
        });

        binding.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked with the server before anything else. A "result" of false
                // clears the token and starts login; true refreshes the stored user info and shows
                // the new name. Either way the screen then finishes.
                LoginHelper.checkTokenAvailable(BusHelper.getToken(), new ICommonRequstCallback() {
                    @Override
                    public void success(String json) {
                        JSONObject obj = JSON.parseObject(json);
                        if (!obj.getBoolean("result")) {
                            //已失效,清除token，重新登录
                            MainApplication.g_userInfo.token = null;
                            MainApplication.g_userInfo.save();
                            // The login callback reports the outcome back through
                            // changeUserIdStatus: true with "success", or false with "failure". A
                            // logout has no effect here.
                            GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                                @Override
                                public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                    if (result) {
                                        SKLog.d(TAG, "loginComplete code:" + userCode);
                                        callback.changeUserIdStatus(true, "success");
                                    } else {
                                        callback.changeUserIdStatus(false, "failure");
                                    }
                                }

                                @Override
                                public void loginOutComplete(boolean result, String code, String message) {

                                }
                            });
                        } else {
                            String data = obj.getString("data");
                            JSONObject userData = GameExt.decode(data);
                            MainApplication.g_userInfo = UserInfo.updateUserInfo(userData);
                            MainApplication.g_userInfo.save();
                            String userName = MainApplication.g_userInfo.username;
                            binding.userName.setText(userName);
                        }
                        // Runs in both branches, so after a tap the screen closes whether the
                        // login screen was opened or the name was updated.
                        MineActivity.this.finish();
                    }

                    @Override
                    public void fail(String response) {
                        SKLog.d(TAG, "fail :" + response);
                        // When the token check itself fails, login starts without clearing the
                        // stored token, unlike the invalid-token branch above.
                        GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                            @Override
                            public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                if (result) {
                                    SKLog.d(TAG, "loginComplete code:" + userCode);
                                    callback.changeUserIdStatus(true, "success");
                                } else {
                                    callback.changeUserIdStatus(false, "failure");
                                }
                            }

                            @Override
                            public void loginOutComplete(boolean result, String code, String message) {

                            }
                        });
                        MineActivity.this.finish();
                    }
                });


            }
        });

        binding.transactionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same token check as the user-name tap. Only a valid token refreshes the user
                // info and opens RechargeListActivity; otherwise the login screen is opened
                // instead.
                LoginHelper.checkTokenAvailable(BusHelper.getToken(), new ICommonRequstCallback() {
                    @Override
                    public void success(String json) {
                        JSONObject obj = JSON.parseObject(json);
                        if (!obj.getBoolean("result")) {
                            //已失效,清除token，重新登录
                            MainApplication.g_userInfo.token = null;
                            MainApplication.g_userInfo.save();
                            GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                                @Override
                                public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                    if (result) {
                                        SKLog.d(TAG, "loginComplete code:" + userCode);
                                        callback.changeUserIdStatus(true, "success");
                                    } else {
                                        callback.changeUserIdStatus(false, "failure");
                                    }
                                }

                                @Override
                                public void loginOutComplete(boolean result, String code, String message) {

                                }
                            });
                        } else {
                            String data = obj.getString("data");
                            JSONObject userData = GameExt.decode(data);
                            MainApplication.g_userInfo = UserInfo.updateUserInfo(userData);
                            MainApplication.g_userInfo.save();
                            // The Intent's component uses the application context, but the start
                            // goes through this activity, so the recharge screen opens in the
                            // current task.
                            MineActivity.this.startActivity(new Intent().setClass(getApplicationContext(), RechargeListActivity.class));
                        }
                        MineActivity.this.finish();
                    }

                    @Override
                    public void fail(String response) {
                        SKLog.d(TAG, "fail :" + response);
                        GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                            @Override
                            public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                if (result) {
                                    SKLog.d(TAG, "loginComplete code:" + userCode);
                                    callback.changeUserIdStatus(true, "success");
                                } else {
                                    callback.changeUserIdStatus(false, "failure");
                                }
                            }

                            @Override
                            public void loginOutComplete(boolean result, String code, String message) {

                            }
                        });
                        // On a failed check the login screen replaces this one, as in the other
                        // token-checked rows.
                        MineActivity.this.finish();
                    }
                });


            }
        });

        binding.customerServiceRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer service opens directly, with no token check and without closing this
                // screen.
                ExportFunc.openCustomerService(MineActivity.this);
            }
        });

        binding.settingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same token check as the recharge row; a valid token leads to SettingActivity.
                LoginHelper.checkTokenAvailable(BusHelper.getToken(), new ICommonRequstCallback() {
                    @Override
                    public void success(String json) {
                        JSONObject obj = JSON.parseObject(json);
                        if (!obj.getBoolean("result")) {
                            //已失效,清除token，重新登录
                            MainApplication.g_userInfo.token = null;
                            MainApplication.g_userInfo.save();
                            GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                                @Override
                                public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                    if (result) {
                                        SKLog.d(TAG, "loginComplete code:" + userCode);
                                        callback.changeUserIdStatus(true, "success");
                                    } else {
                                        callback.changeUserIdStatus(false, "failure");
                                    }
                                }

                                @Override
                                public void loginOutComplete(boolean result, String code, String message) {

                                }
                            });
                        } else {
                            String data = obj.getString("data");
                            JSONObject userData = GameExt.decode(data);
                            MainApplication.g_userInfo = UserInfo.updateUserInfo(userData);
                            MainApplication.g_userInfo.save();
                            MineActivity.this.startActivity(new Intent().setClass(getApplicationContext(), SettingActivity.class));
                        }
                        MineActivity.this.finish();
                    }

                    @Override
                    public void fail(String response) {
                        SKLog.d(TAG, "fail :" + response);
                        GameLoginActivity.startLogin(v.getContext(), new ILoginCallBack() {
                            @Override
                            public void loginComplete(boolean result, String code, String message, String userCode, IChangeUserIdCallBack callback) {
                                if (result) {
                                    SKLog.d(TAG, "loginComplete code:" + userCode);
                                    callback.changeUserIdStatus(true, "success");
                                } else {
                                    callback.changeUserIdStatus(false, "failure");
                                }
                            }

                            @Override
                            public void loginOutComplete(boolean result, String code, String message) {

                            }
                        });
                        MineActivity.this.finish();
                    }
                });

            }
        });

        binding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces the button until updateMoreOptionRow runs. That method
                // hides the spinner again and shows the button once more if the fetch fails.
                binding.loadingWrap.setVisibility(View.VISIBLE);
                binding.refreshButton.setVisibility(View.GONE);
                MineMenuRepository.fetchMenu();
            }
        });
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity; Android
     * refuses such a start from most non-Activity contexts.
     */
    public static void showMine(Context context) {
        SKLog.d(TAG, "jump to mine");
        Intent intent = new Intent();
        intent.setClass(context, MineActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param money 原始金额
     */
    @Subscribe(
            tags = {
                    @Tag("NOTIFY_RestCard_Money")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updateMoney(String money) {
        // 使用统一的金额格式化方法将金额转为展示金额
        String formatted = FlavorUtils.formatAmount(money);
        // The second argument is always passed empty from this screen.
        binding.balanceCard.updateMoney(formatted, "");
    }

    /**
     * Requests the more-games url and sends the token only when one is stored, along with a fixed
     * app_id. A successful reply is decoded and its url posted on notify_plus18, which
     * notify_plus18 below opens in the browser.
     */
    private void goMoreGames() {
        mStateView.showLoading();

        String token = BusHelper.getToken();

        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }

        param.put("app_id", "160038");

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Loading ends first, so the screen is released whatever the body holds or however
                // parsing goes.
                mStateView.showContent();
                try {
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "get more games url response is null");
                        return;
                    }
                    // string() reads the whole body and closes it.
                    String json = response.body().string();

                    JSONObject obj = JSON.parseObject(json);
                    boolean result = obj.getBoolean("result");
                    if (result) {
                        JSONObject data = GameExt.decode(obj.getString("data"));
                        String url = data.getString("url");
                        // The url is delivered through the bus rather than opened here. Every
                        // subscriber registered for notify_plus18 receives it, not just this one.
                        RxBus.get().post("notify_plus18", url);
                    } else {
                        SKLog.e(TAG, "error: 1111");
                    }

                } catch (Exception e) {
                    // A parse or decode error is only logged; the loading view has already been
                    // cleared above.
                    SKLog.e(TAG, "get more games url error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "get more games url onFailure:" + t.getMessage());
                mStateView.showContent();
            }
        };

        BaseHelper.doPost("/api/plus18/url", BaseHelper.getCommonHeader(), param, callback);
    }

    @Subscribe(
            tags = {
                    @Tag("notify_plus18")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void notify_plus18(String url) {
        // Runs on the main thread, as the annotation requires, because opening the browser starts
        // a UI action.
        BusHelper.openBrowser(this, url);
    }

    /**
     * Refreshes the balance. It sends pf "0", app_ver "5.0.0" and the stored token, saves the
     * returned money into the shared user info and posts it on NOTIFY_RestCard_Money. updateMoney
     * then formats it for the card.
     */
    private void updateUserPoint() {
        String token = MainApplication.g_userInfo.token;

        // Without a token no request is made, so the card keeps its starting "0".
        if (TextUtils.isEmpty(token)) {
            SKLog.d(TAG, "user info is null!!");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("pf", "0");
        param.put("app_ver", "5.0.0");
        param.put("token", token);

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "api_user_info response is null");
                        return;
                    }

                    String json = response.body().string();
                    SKLog.d(TAG, "api_user_info:" + json);
                    JSONObject obj = JSON.parseObject(json);
                    boolean result = obj.getBoolean("result");
                    if (result) {
                        JSONObject data = GameExt.decode(obj.getString("data"));
                        // The raw money string is stored and posted unformatted; formatting
                        // happens only in updateMoney.
                        MainApplication.g_userInfo.money = data.getString("money");
                        MainApplication.g_userInfo.save();

                        RxBus.get().post("NOTIFY_RestCard_Money", data.getString("money"));
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "user_info error:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "user_info onFailure:" + t.getMessage());
            }
        };

        BaseHelper.doPost("/api/user/info", BaseHelper.getCommonHeader(), param, callback);
    }

    @Subscribe(
            tags = {
                    @Tag("NOTIFY_BADGE_UPDATE")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updateBadge(EventDetail<List<BadgeItem>> event) {
        // The list is stored before it is applied, so rows created by a later menu event can still
        // get their badges.
        mBadgeItems = event.getData();
        updateRowBadge();
    }

    @Subscribe(
            tags = {
                    @Tag("NOTIFY_MINE_MENU_UPDATE")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void updateMoreOptionRow(EventDetail<MineMenuInfo> detail) {
        // The spinner is hidden for both outcomes, errors and data alike.
        binding.loadingWrap.setVisibility(View.GONE);
        if (detail.getError() != null) {
            // On error the rows and notice from the last successful event stay as they were, and
            // only the refresh button is offered.
            binding.refreshButton.setVisibility(View.VISIBLE);
            return;
        }
        binding.refreshButton.setVisibility(View.GONE);
        // 移除现有的了 View
        for (LayoutItemCard view : mRowMap.values()) {
            binding.rowContainer.removeView(view);
        }
        mRowMap.clear();

        MineMenuInfo mineInfo = detail.getData();
        // With no data the old rows are gone and the notice keeps its previous state.
        if (mineInfo == null) {
            return;
        }

        MineNotice notice = mineInfo.getNotice();

        // The notice appears only when it has a url; its title is shown as received. The listener
        // captures this notice, so each event replaces the click target.
        if (notice != null && notice.getUrl() != null) {
            binding.noticeCard.setVisibility(View.VISIBLE);
            binding.notice.setText(notice.getTitle());
            binding.noticeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusHelper.openUrlInternal(MineActivity.this, notice.getUrl());
                }
            });
        } else {
            binding.noticeCard.setVisibility(View.GONE);
        }
        List<MineMenuItem> itemList = mineInfo.getItems();
        // An empty item list leaves the container with no server rows and skips the badge pass.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            MineMenuItem item = itemList.get(i);
            // Rows are appended to rowContainer in the order of the list, after whatever it
            // already holds.
            LayoutItemCard view = new LayoutItemCard(this);
            view.setTag(MORE_ROW_TAG);
            view.updateView(item.getIconUrl(), item.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject paramJson = item.getExtras();
                    // Dispatch by item type. Type 1 opens more games when subtype is "more_games",
                    // and otherwise opens url in the browser. Type 2 tries the game box. Type 3
                    // opens url through openUrlInternal. Any other type does nothing.
                    if (item.getType() == 1) {
                        String subtype = paramJson.getString("subtype");
                        if (subtype != null && subtype.equals("more_games")) {
                            goMoreGames();
                        } else {
                            String url = paramJson.getString("url");
                            BusHelper.openBrowser(MineActivity.this, url);
                        }
                    } else if (item.getType() == 2) {
                        // getIntValue gives 0 when "scene" is missing.
                        int scene = paramJson.getIntValue("scene");
                        String tips = paramJson.getString("tips");
                        JSONObject androidOption = paramJson.getJSONObject("android");
                        // A missing "android" object or deep_link leaves this null, so
                        // tryOpenGameBox uses its default launch path.
                        String deepLink = null;
                        if (androidOption != null) {
                            deepLink = androidOption.getString("deep_link");
                        }
                        tryOpenGameBox(scene, item.getName(), tips, deepLink);
                    } else if (item.getType() == 3) {
                        String url = paramJson.getString("url");
                        BusHelper.openUrlInternal(MineActivity.this, url);
                    }
                }
            });
            binding.rowContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // The id stored here must match the BadgeItem ids for badges to reach this row.
            mRowMap.put(item.getId(), view);
        }
        // Applies any badges that arrived before this menu.
        updateRowBadge();
    }

    private void updateRowBadge() {
        // With no badge list the rows keep their current badge state.
        if (mBadgeItems == null || mBadgeItems.isEmpty()) {
            return;
        }
        for (BadgeItem item : mBadgeItems) {
            // A badge whose id has no server row is skipped; badges for the fixed layout rows are
            // never applied.
            LayoutItemCard row = mRowMap.get(item.getId());
            if (row == null) {
                continue;
            }
            // Each matched row shows the dot only when shouldShowRedDotBadge is true, and hides it
            // otherwise.
            row.setBadgeViewVisibility(item.shouldShowRedDotBadge() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Without a deep link the game box is launched directly, and a failed launch offers the
     * download dialog. With a deep link the scheme is opened instead, and a failure only shows a
     * toast: the item's tips, or a default message when tips are empty. That path offers no
     * download.
     */
    private void tryOpenGameBox(int scene, String gameName, String tips, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            boolean result = AppUtils.launchGameBox(this);
            if (!result) {
                showGameBoxDownloadTips(scene, gameName, tips);
            }
        } else {
            boolean result = AppUtils.launchByScheme(this, deepLink);
            if (!result) {
                Toast.makeText(this, TextUtils.isEmpty(tips) ? getString(R.string.message_open_game_box_deep_link_failed) : tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showGameBoxDownloadTips(int scene, String gameName, String tips) {
        if (TextUtils.isEmpty(tips)) {
            // When tips are empty, a default message is built that includes the row's game name.
            tips = getString(R.string.message_download_game_box_tips_common, gameName);
        }
        AlertDialogFragment dialogFragment = new AlertDialogFragment.Builder()
                .setTitle(getString(R.string.download_game_box_tips_title))
                .setMessage(tips)
                .setPositiveButton(getString(R.string.download_game_box_tips_confirm), (dialog, which) -> {
                    // Confirming fetches the download url for this scene and opens it. Cancelling
                    // only closes the dialog.
                    jumpToDownloadUrl(scene);
                })
                .setNegativeButton(getString(R.string.download_game_box_tips_cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .build();
        // commitAllowingStateLoss adds the dialog even after the activity has saved its state; in
        // that case the dialog may not come back when the screen is restored.
        getSupportFragmentManager().beginTransaction().add(dialogFragment, "download_alert").commitAllowingStateLoss();
    }

    private void jumpToDownloadUrl(int scene) {
        // Loading is shown here, before the channel code is read; every path through the callback
        // below clears it again.
        mStateView.showLoading();
        String channelCode = LoginHelper.getChannelCode();
        jumpToDownloadUrl(channelCode, scene);
    }

    private void jumpToDownloadUrl(String channelCode, int scene) {
        Map<String, String> params = new HashMap<>();
        // Sends the same fixed app_id as goMoreGames, plus the channel code as package_no and the
        // scene as text.
        params.put("app_id", "160038");
        params.put("package_no", channelCode);
        params.put("scene", String.valueOf(scene));
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // try-with-resources closes the body once it has been read, even when parsing
                // throws.
                try (ResponseBody body = response.body()) {
                    if (body == null) {
                        SKLog.e(TAG, "get GameBox download url response is null");
                        // This branch clears loading itself because it returns before the shared
                        // showContent call below.
                        mStateView.showContent();
                        return;
                    }
                    String result = body.string();
                    SKLog.d(TAG, "get GameBox download url result :" + result);
                    JSONObject obj = JSON.parseObject(result);
                    boolean isSuccess = obj.getBoolean("result");
                    if (isSuccess) {
                        JSONObject data = GameExt.decode(obj.getString("data"));
                        // A null data object or missing url opens nothing; the only result is that
                        // loading ends.
                        String url = data != null ? data.getString("url") : null;
                        if (url != null) {
                            BusHelper.openBrowser(MineActivity.this, url);
                        }
                    }
                } catch (Exception e) {
                    SKLog.e(TAG, "get GameBox download url error:" + e.getMessage());
                }
                // Reached after success, a false "result" and any caught exception alike, so
                // loading never stays on after a response.
                mStateView.showContent();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "get GameBox download url failed:" + t.getMessage());
                // On a network failure the error is only logged and no message is shown to the
                // user.
                mStateView.showContent();
            }
        };
        BaseHelper.doPost("/api/plus18/box_url", BaseHelper.getCommonHeader(), params, callback);
    }
}
