/*
 * Runs the in-game checkout screen for one order: a caller passes the order and a result callback
 * to deductFees, which stores both in static fields and starts the activity. On creation the
 * screen shows the order amount, requests the payment channels for that amount, and rebuilds its
 * pages when the decoded channel list comes back over RxBus. The pay button reads the selected
 * channel on the current page. It then either opens the server's payment URL in an external viewer
 * or, for the "mall" channel, refreshes the user's point balance and deducts points directly when
 * the balance covers the order.
 */
package com.game.gamesdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.game.gamesdk.ExportFunc;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.fragment.PayTypeFragment;
import com.game.gamesdk.helper.BaseHelper;
import com.game.gamesdk.model.PayTypeInfo;
import com.game.gamesdk.model.TabTypeInfo;
import com.game.gamesdk.order.IShoppingCallback;
import com.game.gamesdk.order.PointOrder;
import com.game.gamesdk.utils.FlavorUtils;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.Spanny;
import com.game.gamesdk.view.layout.LayoutMenuSelection;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayingActivity extends AppCompatActivity implements OnTabSelectListener {
    /**
     * Receives the purchase result only on the points path, after the server accepts the
     * deduction; it is static, so a later deductFees call replaces it for any screen still open.
     */
    public static IShoppingCallback miShoppingCallback;
    private static String TAG = PayingActivity.class.getSimpleName();
    /**
     * The order being paid; set by deductFees and read by initView, the pay button and every
     * request, so it must be non-null before the activity is created.
     */
    public static PointOrder mpointOrder;

    /**
     * Injected at the end of initView and switched between loading and content around the two
     * purchase requests.
     */
    public StateView mStateView;
    Button btn_pay;
    ImageButton btn_close;
    RelativeLayout layout_empty;
    TextView tv_amount;
    TextView tv_tips;
    LayoutMenuSelection ms_currency;
    ViewPager vp;
    private Context mContext = this;
    /**
     * Pages for the pager, kept in the same order as mTitles and payTypeFragments so one index
     * addresses the same tab in all three.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Same fragments as mFragments, held with their concrete type so the pay button can read their
     * channel lists and selection.
     */
    private ArrayList<PayTypeFragment> payTypeFragments = new ArrayList<>();
    List<TabTypeInfo> tabList;
    private PayTypePagerAdapter mAdapter;
    /**
     * Tab names shown in the currency selector and popup; null until the first channel list
     * arrives, which the popup adapter checks for.
     */
    private List<String> mTitles;
    PopupWindow paymentMethodsPopup;
    ListView lv_payment_currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        switchRootLayout();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in switchRootLayout, so a destroyed screen no longer
        // receives channel lists.
        RxBus.get().unregister(this);
    }

    private void switchRootLayout() {
        SKLog.d(TAG, "switchRootLayout");
        setContentView(R.layout.activity_paying);
        // Registration happens after setContentView and before initView, so the channel request
        // started in initView already has a subscriber when its result is posted.
        RxBus.get().register(this);
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a configuration change is delivered here, the whole activity is rebuilt; the new
        // instance reads the same static order and requests the channels again.
        this.recreate();
    }

    private void initView() {
        // Any exception, such as one from a null static order, is logged by the catch below and
        // the remaining steps of this block are skipped.
        try {
            layout_empty = findViewById(R.id.layout_empty);
            btn_pay = findViewById(R.id.btn_pay);
            btn_close = findViewById(R.id.btn_close);
            tv_amount = findViewById(R.id.tv_amount);
            ms_currency = findViewById(R.id.ms_currency);

            // money is a string; FlavorUtils formats it for display only, and the requests still
            // send the raw value.
            String strTotalAmount = FlavorUtils.formatAmount(mpointOrder.money);
            Spanny spannyAmount = new Spanny(strTotalAmount);
            tv_amount.setText(spannyAmount);

            //add clickable service
            tv_tips = findViewById(R.id.tv_tips);
            // Without the link movement method the span appended below would draw but not react to
            // taps.
            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());

            Spanny spannyService = new Spanny(getString(R.string.pay_tips))
                    .append(getString(R.string.contact_services), new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            ExportFunc.openCustomerService(mContext);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Colors the link text and drops the underline; the rest of the tip
                            // keeps the TextView's own style.
                            ds.setColor(Color.parseColor("#3772FF"));
                            ds.setUnderlineText(false);
                        }
                    });

            tv_tips.setText(spannyService);

            bindEvent();

            // The reply arrives asynchronously, so the pager is still empty when this method
            // returns; vp stays null until loadPayChannels runs.
            initPayChannels2(mpointOrder);

            // Attaches the loading/content overlay used by the purchase requests; it is set after
            // the channel request is sent, but before any pay tap can use it.
            mStateView = StateView.inject(this);
        } catch (Exception ex) {
            SKLog.e(TAG, "PayingActivity initView error: " + ex.getMessage());
        }
    }

    private void bindEvent() {
        // layout_empty is a tap target that closes the screen the same way as the close button.
        layout_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // mTitles is passed as it stands at click time; before the channel list arrives it is null
        // and the popup shows no rows.
        ms_currency.setOnClickListener(view -> {
            showPaymentCurrency(mTitles);
        });


        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Get payment fragment
                    if (vp == null) {
                        // vp is assigned only once a non-empty channel list has loaded, so a tap
                        // before that, or after an empty list, shows this toast.
                        Toast.makeText(mContext, getString(R.string.message_no_payment_methods), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The current page index is also the index into payTypeFragments, since both
                    // lists are filled in the same order.
                    int currentItem = vp.getCurrentItem();
                    if (payTypeFragments.get(currentItem).getPayTypeInfos().size() == 0) {
                        Toast.makeText(mContext, getString(R.string.message_no_payment_methods), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int selectedIndex = payTypeFragments.get(currentItem).getPaytypeAdapter().getSelectedIndex();
                    // The adapter's selected index is read first and passed back to the same
                    // adapter to get that channel's info.
                    PayTypeInfo payTypeInfo = payTypeFragments.get(currentItem).getPaytypeAdapter().getSelectedPayTypeInfo(selectedIndex);
                    System.out.println(payTypeInfo);
                    //Payment | Mall ---> obtain user points

                    if ("mall".equals(payTypeInfo.big_paytype)) {
                        // The "mall" group pays with points: the balance is fetched again from the
                        // server instead of read from the cached user info, then compared in
                        // checkUserPoint.
                        updateUserPoint();
                        return;
                    }

                    //Real payment through the selected channel
                    consumeTradeProp1(mpointOrder, String.valueOf(payTypeInfo.id));

                } catch (Exception ex) {
                    // Catches an index past the fragment list or a null selection; the tap is then
                    // only logged.
                    SKLog.e(TAG, "bt_pay_ok error: " + ex.getMessage());
                }
            }
        });

        btn_close.setOnClickListener(v->{
            finish();
        });
    }


    private void showPaymentCurrency(List<String> mTitles) {
        // The popup is sized to the selector's current width and dropped directly beneath it.
        int width = ms_currency.getWidth();
        // The ListView and its adapter are created on first use and reused, while a fresh
        // PopupWindow is built on every open.
        if (lv_payment_currency == null) {
            lv_payment_currency = new ListView(this);
            lv_payment_currency.setDivider(null);
            lv_payment_currency.setVerticalScrollBarEnabled(false);
            lv_payment_currency.setAdapter(new PaymentCurrencyAdapter());
            // setPadding takes pixels, so this spacing does not scale with screen density.
            lv_payment_currency.setPadding(0, 32, 0, 32);

        } else {
            // A view can have only one parent, and the previous popup still holds the list as its
            // content, so it is detached before the new popup takes it.
            ViewGroup parent = (ViewGroup) lv_payment_currency.getParent();
            if (parent != null) {
                //It is necessary to remove lv_payment_currency before adding it to prevent crashes
                parent.removeView(lv_payment_currency);
            }
        }

        // Each open replaces this field, so the row click listener dismisses the most recent
        // popup.
        paymentMethodsPopup = new PopupWindow(this);
        paymentMethodsPopup.setWidth(width);
        paymentMethodsPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        Drawable bgDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_rounded_list, null);
        paymentMethodsPopup.setBackgroundDrawable(bgDrawable);
        paymentMethodsPopup.setContentView(lv_payment_currency);

        //true: tap outside to close the popup, false: not closed
        paymentMethodsPopup.setOutsideTouchable(true);

        //The position of the pop-up window (below ms_currency)
        paymentMethodsPopup.showAsDropDown(ms_currency, 0, 0);
    }


    /**
     * Entry point for callers: the activity reads both static fields as soon as it is created, so
     * they are set before startActivity.
     */
    public static void deductFees(Context context, PointOrder pointOrder, IShoppingCallback iShoppingCallback) {
        PayingActivity.mpointOrder = pointOrder;
        PayingActivity.miShoppingCallback = iShoppingCallback;


        Intent intent = new Intent();
        intent.setClass(context, PayingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates a channel payment: sends the order fields with the chosen channel id and, on
     * success, hands the returned pay_url to whatever app handles ACTION_VIEW for it, then closes
     * the screen.
     */
    private void consumeTradeProp1(PointOrder po, String payChannelId) {
        try {
            // Each exit below returns the view to its content state: the start of onResponse,
            // onFailure, and the outer catch.
            mStateView.showLoading();
            Map<String, String> fieldMap = new HashMap<String, String>();
            fieldMap.put("pf", "0");
            fieldMap.put("app_ver", "5.0.0");
            fieldMap.put("token", MainApplication.g_userInfo.token);
            fieldMap.put("pay_channel_id", payChannelId);

            fieldMap.put("app_id", "YOUR_APP_ID");
            fieldMap.put("user_id", MainApplication.g_userInfo.user_id);

            fieldMap.put("orderno", po.orderNo);
            fieldMap.put("money", po.money);
            fieldMap.put("prop_id", po.productId);
            fieldMap.put("prop_name", po.productName);

            fieldMap.put("prop_price", po.propPrice);

            fieldMap.put("prop_quantity", po.propQuantity);
            fieldMap.put("prop_desc", po.propDesc);
            fieldMap.put("attach", po.attach);
            fieldMap.put("notify_url", po.notifyUrl);
            fieldMap.put("sign", po.sign);

            // the session token is kept out of the log
            Map<String, String> logMap = new HashMap<String, String>(fieldMap);
            logMap.remove("token");
            SKLog.d(TAG, "fieldMap:" + logMap);
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    mStateView.showContent();
                    try {
                        if (response == null || response.body() == null) {
                            SKLog.e(TAG, "api_trade_prop1 response is null");
                            return;
                        }
                        // The body can be read only once, so the string is kept for both logging
                        // and parsing.
                        String responseString = response.body().string();
                        SKLog.d(TAG, "api_trade_prop1:" + responseString);
                        JSONObject responseJson = JSON.parseObject(responseString);
                        // getBoolean returns a Boolean; a reply without result unboxes null,
                        // throws, and is logged by the catch below.
                        if (responseJson.getBoolean("result")) {
                            // data is an encoded string that GameExt.decode turns into a JSON
                            // object holding pay_url.
                            JSONObject jsonData = GameExt.decode(responseJson.getString("data"));
                            String payUrl = jsonData.getString("pay_url");
                            Uri uri = Uri.parse(payUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // The screen closes once the URL is handed off; on this path the order
                            // result is not sent to miShoppingCallback.
                            finish();
                        } else {
                            // A rejected request keeps the screen open with the server's message,
                            // so the user can pick another channel.
                            String message = responseJson.getString("message");
                            Toast.makeText(PayingActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        SKLog.e(TAG, "api_trade_prop error:" + ex.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mStateView.showContent();
                    SKLog.e(TAG, "api_trade_prop1 onFailure:" + t.getMessage());
                }
            };

            BaseHelper.doPost("/api/consume/trade_prop1", BaseHelper.getCommonHeader(), fieldMap, callback);
        } catch (Exception ex) {
            mStateView.showContent();
            SKLog.e(TAG, "api_trade_prop1 exception:" + ex.getMessage());
        }
    }


    /**
     * Fetches the current user info, stores the returned money as the point balance, persists it,
     * then runs checkUserPoint. A false result, a failed request or an exception leaves the screen
     * as it is, with no toast.
     */
    private void updateUserPoint() {
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "api_user_info response is null");
                        return;
                    }
                    String responseString = response.body().string();
                    SKLog.d(TAG, "api_user_info:" + responseString);
                    JSONObject responseJson = JSON.parseObject(responseString);
                    if (responseJson.getBoolean("result")) {
                        JSONObject jsonData = GameExt.decode(responseJson.getString("data"));
                        // The balance is written to the shared user info before the comparison, so
                        // later reads of g_userInfo see the refreshed value.
                        MainApplication.g_userInfo.money = jsonData.getString("money");
                        MainApplication.g_userInfo.save();
                        checkUserPoint();

                    }

                } catch (Exception ex) {
                    SKLog.e(TAG, "user_info error:" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "user_info onFailure:" + t.getMessage());
            }
        };
        Map<String, String> fieldMap = new HashMap<String, String>();
        fieldMap.put("pf", "0");
        fieldMap.put("app_ver", "5.0.0");
        fieldMap.put("token", MainApplication.g_userInfo.token);
        BaseHelper.doPost("/api/user/info", BaseHelper.getCommonHeader(), fieldMap, callback);
    }

    /**
     * Both amounts are parsed as whole numbers. For an order of "500" and a balance of "300", 300
     * >= 500 is false and the mall opens; a balance of "500" equals the order and pays. A value
     * with a decimal point throws NumberFormatException, which the calling onResponse catches and
     * logs.
     */
    private void checkUserPoint() {
        long orderMoney = Long.parseLong(mpointOrder.money);
        long userMoney = Long.parseLong(MainApplication.g_userInfo.money);
        if (userMoney >= orderMoney) {
            consumeTradeProp(mpointOrder);
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MallActivity.class);
            // The intent is started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            // This screen closes once the mall is opened; the order callback is not invoked here.
            finish();
        }
    }


    /**
     * Deducts points for the order: it sends the same order fields as the channel payment, without
     * pay_channel_id, to trade_prop. Of the two purchase paths, only this one reports success to
     * miShoppingCallback.
     */
    private void consumeTradeProp(PointOrder po) {
        mStateView.showLoading();
        Map<String, String> fieldMap = new HashMap<String, String>();
        fieldMap.put("pf", "0");
        fieldMap.put("app_ver", "5.0.0");
        fieldMap.put("token", MainApplication.g_userInfo.token);
        fieldMap.put("app_id", "YOUR_APP_ID");
        fieldMap.put("user_id", MainApplication.g_userInfo.user_id);

        fieldMap.put("orderno", po.orderNo);
        fieldMap.put("money", po.money);
        fieldMap.put("prop_id", po.productId);
        fieldMap.put("prop_name", po.productName);

        fieldMap.put("prop_price", po.propPrice);
        fieldMap.put("prop_quantity", po.propQuantity);
        fieldMap.put("prop_desc", po.propDesc);
        fieldMap.put("attach", po.attach);
        fieldMap.put("notify_url", po.notifyUrl);
        fieldMap.put("sign", po.sign);

        // the session token is kept out of the log
        Map<String, String> logMap = new HashMap<String, String>(fieldMap);
        logMap.remove("token");
        SKLog.e(TAG, "fieldMap:" + logMap);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mStateView.showContent();
                try {
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "api_trade_prop response is null");
                        return;
                    }
                    String responseString = response.body().string();
                    SKLog.d(TAG, "api_trade_prop:" + responseString);
                    JSONObject responseJson = JSON.parseObject(responseString);
                    if (responseJson.getBoolean("result")) {
                        if (miShoppingCallback != null) {
                            // The callback gets the order number from the static order, the one
                            // whose fields were just sent.
                            miShoppingCallback.shoppingComplete(true, CodeEnum.ORDER_PAY_SUCCESS.getCode(), CodeEnum.ORDER_PAY_SUCCESS.getDesc(), mpointOrder.orderNo);
                        }
                        // finish runs whether or not a callback was registered.
                        finish();

                    } else {
                        String message = responseJson.getString("message");
                        Toast.makeText(PayingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    SKLog.e(TAG, "api_trade_prop error:" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mStateView.showContent();
                SKLog.e(TAG, "api_trade_prop onFailure:" + t.getMessage());
            }
        };
        try {
            BaseHelper.doPost("/api/consume/trade_prop", BaseHelper.getCommonHeader(), fieldMap, callback);
        } catch (Exception ex) {
            mStateView.showContent();
            SKLog.e(TAG, "api_trade_prop exception:" + ex.getMessage());

        }
    }

    // Retrieves the pay channels for the order amount
    private void initPayChannels2(PointOrder p) {
        // Asks for the channels available for the order's amount; the reply is passed to
        // loadPayChannels through RxBus instead of being applied here.
        Map<String, String> fieldMap = new HashMap<String, String>();
        fieldMap.put("pf", "0");
        fieldMap.put("app_ver", "5.0.0");
        fieldMap.put("token", MainApplication.g_userInfo.token);
        fieldMap.put("app_id", "YOUR_APP_ID");
        fieldMap.put("money", p.money);

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response == null || response.body() == null) {
                        SKLog.e(TAG, "initPayChannels response is null");
                        return;
                    }
                    String responseString = response.body().string();
                    SKLog.d(TAG, "api_trade_prop:" + responseString);
                    JSONObject responseJson = JSON.parseObject(responseString);
                    // result is a fixed field
                    if (responseJson.getBoolean("result")) {
                        String encodedChannels = responseJson.getString("data");
                        // data decodes to a JSON array string; each element becomes one tab.
                        List<JSONObject> channels = JSON.parseArray(GameExt.decodeStr(encodedChannels), JSONObject.class);
                        // Copied into an ArrayList, the parameter type loadPayChannels declares
                        // for this tag.
                        ArrayList<JSONObject> channelList = new ArrayList<JSONObject>(channels);
                        SKLog.d(TAG, "channels array :" + channels);
                        // The subscriber is marked EventThread.MAIN_THREAD, so the pager is built
                        // on the UI thread wherever this callback runs.
                        RxBus.get().post("pay_channels2_success", channelList);
                    } else {
                        //message is a fixed field
                        String message = responseJson.getString("message");
                        Toast.makeText(PayingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    SKLog.e(TAG, "initPayChannels error:" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                SKLog.e(TAG, "initPayChannels onFailure:" + t.getMessage());
                //to handle n/w failure
                Toast.makeText(PayingActivity.this, getString(R.string.message_network_error), Toast.LENGTH_SHORT).show();
            }
        };
        try {
            BaseHelper.doPost("/api/pay/channels2", BaseHelper.getCommonHeader(), fieldMap, callback);
        } catch (Exception ex) {
            SKLog.e(TAG, "api_trade_prop exception:" + ex.getMessage());
        }

    }

    /**
     * Builds the pager from a channel list: one TabTypeInfo and one PayTypeFragment per element,
     * titles in the same order, then selects the tab flagged as default. A null or empty list
     * returns before anything is built, leaving vp null so the pay button reports no payment
     * methods.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("pay_channels2_success")
            })
    public void loadPayChannels(ArrayList<JSONObject> jsonArray) {

        try {
            if (jsonArray == null || jsonArray.isEmpty()) return;
            // New title and tab lists are created on each delivery.
            tabList = new ArrayList<>();
            mTitles = new ArrayList<>();
            // A list delivered again replaces the pages as it replaces the titles.
            mFragments.clear();
            payTypeFragments.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.get(i);
                TabTypeInfo tabTypeInfo = new TabTypeInfo(jsonObject);
                mTitles.add(tabTypeInfo.name);
                tabList.add(tabTypeInfo);
            }

            // one fragment per tab
            for (TabTypeInfo info : tabList) {
                PayTypeFragment payTypeFragment = new PayTypeFragment(mContext, info);
                mFragments.add(payTypeFragment);
                payTypeFragments.add(payTypeFragment);
            }
            // Shows the first title until the default search below picks another.
            ms_currency.setText(mTitles.isEmpty() ? "" : mTitles.get(0));

            vp = findViewById(R.id.vp_pay_type);
            // A new adapter is set each time, so the pager reads the refreshed fragment list.
            mAdapter = new PayTypePagerAdapter(getSupportFragmentManager());
            vp.setAdapter(mAdapter);
            //the first page is opened by default
            vp.setCurrentItem(0);

            // switch to the tab marked as default, if any
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.get(i);
                TabTypeInfo tabTypeInfo = new TabTypeInfo(jsonObject);
                // The first element with is_default equal to 1 wins: for flags 0, 1, 1 the pager
                // opens page 1 and the selector shows its title, and the last element is never
                // checked.
                if (tabTypeInfo.is_default == 1) {
                    vp.setCurrentItem(i);
                    ms_currency.setText(mTitles.get(i));
                    return;
                }
            }
            // Reached only when no element is flagged as default.
            vp.setCurrentItem(0);

        } catch (Exception ex) {
            SKLog.e(TAG, "loadPayChannels error:" + ex.getMessage());
        }

    }

    /**
     * Tab selection callbacks are not acted on; page changes come from the currency popup and the
     * pager itself.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves pages from mFragments and titles from mTitles; both are filled together in
     * loadPayChannels, so their positions line up.
     */
    private class PayTypePagerAdapter extends FragmentPagerAdapter {


        public PayTypePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {

            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Lists the tab titles in the currency popup; because it reads mTitles on every call, the
     * count follows whatever list loadPayChannels last built.
     */
    private class PaymentCurrencyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is exposed; rows take their text from mTitles by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled row keeps its ViewHolder in the view tag, so the label lookup runs once
            // per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(PayingActivity.this).inflate(R.layout.layout_payment_currentcy_item, parent, false);
                holder = new ViewHolder();
                holder.tv_label = convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_label.setText(mTitles.get(position));

            // The listener is set on every bind, so a recycled row acts on its new position.
            holder.tv_label.setOnClickListener(view -> {
                ms_currency.setText(mTitles.get(position));
                // Moves the pager without animation; the position matches the page because titles
                // and pages share indexes.
                vp.setCurrentItem(position, false);
                paymentMethodsPopup.dismiss();
            });

            return convertView;
        }

        private class ViewHolder {
            TextView tv_label;
        }
    }
}
