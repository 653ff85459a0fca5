/*
 * A balance card that shows an amount between a prefix label and a currency suffix, and shrinks
 * the amount's font until it fits its container. Tapping the pay area checks the stored token
 * against the server. A valid token refreshes and saves the global user info, then opens
 * MallActivity. An invalid token, or any request failure, starts the login screen. Both outcomes
 * finish the MineActivity that was handed in through updateView, so updateView must run before the
 * pay area can be tapped.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChangeUserIdCallBack;
import com.game.gamesdk.impl.ICommonRequstCallback;
import com.game.gamesdk.impl.ILoginCallBack;
import com.game.gamesdk.model.UserInfo;
import com.game.gamesdk.utils.GameExt;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.view.activity.GameLoginActivity;
import com.game.gamesdk.view.activity.MallActivity;
import com.game.gamesdk.view.activity.MineActivity;

public class LayoutRestCard extends LinearLayout {
    private static final String TAG = "LayoutRestCard";

    /**
     * This is set only by updateView and stays null until then. The click callbacks both start the
     * login screen from it and finish it.
     */
    MineActivity mineActivity;

    Context mContext;
    TextView tv_rest_money;
    TextView tv_suffix;
    TextView tv_prefix;
    RelativeLayout layout_go_pay;
    BaselineRelativeLayout amountContainer;
    View view;

    public LayoutRestCard(Context context) {
        super(context);
        init(context);
    }

    public LayoutRestCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutRestCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LayoutRestCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_user_card, this);
        tv_rest_money = view.findViewById(R.id.tv_rest_money);
        layout_go_pay = view.findViewById(R.id.layout_go_pay);
        tv_prefix = view.findViewById(R.id.tv_rest);
        tv_suffix= view.findViewById(R.id.tv_currency_symbol);
        amountContainer = view.findViewById(R.id.amount_container);
        bindEvent(context);
    }

    /**
     * Fits the amount text into the container width that the prefix and suffix leave over.
     * Example: the container is 300 px, the prefix measures 60 px with 4 px end padding, and the
     * suffix measures 20 px with 4 px start padding. That leaves 300 − 88 = 212 px for the amount.
     */
    private void adjustAmountTextView() {
        // 获取 amountContainer 的总宽度
        int containerWidth = this.amountContainer.getWidth();
        // The width is 0 before the first layout pass. In that case the method returns early, and
        // the amount keeps its current size until updateMoney is called again.
        if (containerWidth == 0){
            return;
        }
        // measure(0,0) uses UNSPECIFIED specs, so the measured widths are the natural widths of
        // the text content.
        this.tv_suffix.measure(0,0);
        this.tv_prefix.measure(0,0);
        // Only the prefix's end padding and the suffix's start padding are added to their measured
        // widths.
        int fixedViewWidth = this.tv_prefix.getMeasuredWidth() + this.tv_prefix.getPaddingEnd() + this.tv_suffix.getMeasuredWidth() + this.tv_suffix.getPaddingStart();
        int availableWidth = containerWidth - fixedViewWidth;
        // measured width of text with padding, at the starting size of 28 sp.
        this.tv_rest_money.setTextSize(28);
        int textViewWidth = (int) (this.tv_rest_money.getPaint().measureText(this.tv_rest_money.getText().toString()) +  this.tv_rest_money.getPaddingLeft() + this.tv_rest_money.getPaddingRight());
        // Capping at the available width keeps the amount from pushing the suffix out of the
        // container.
        textViewWidth = Math.min(textViewWidth, availableWidth);

        ViewGroup.LayoutParams layoutParams = this.tv_rest_money.getLayoutParams();
        layoutParams.width = textViewWidth;
        this.tv_rest_money.setLayoutParams(layoutParams);

        float nextTextSize = 28;
        this.tv_rest_money.setTextSize(nextTextSize);
        this.tv_rest_money.measure(0,0);
        // The font drops one sp at a time until the measured width fits or the size reaches 12 sp.
        // Example: at 28 sp the amount measures 250 px against 212 px available. The loop then
        // steps down, re-measuring each time, until it fits. At 12 sp it stops even if the text is
        // still too wide.
        while (this.tv_rest_money.getMeasuredWidth() > availableWidth && nextTextSize > 12) {
            nextTextSize--;
            this.tv_rest_money.setTextSize(nextTextSize);
            this.tv_rest_money.measure(0,0);
        }
    }

    private void bindEvent(Context context) {
        layout_go_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token check runs asynchronously, and its result comes back through one of
                // the two callbacks below.
                String token = BusHelper.getToken();
                LoginHelper.checkTokenAvailable(token, new ICommonRequstCallback() {
                    @Override
                    public void success(String json) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        boolean result = jsonObject.getBoolean("result");
                        if (!result) {
                            //没有登录
                            MainApplication.g_userInfo.token = null;
                            MainApplication.g_userInfo.save();
                            GameLoginActivity.startLogin(mineActivity, new ILoginCallBack() {
                                @Override
                                public void loginComplete(boolean result, String userId, String passWord,String data, IChangeUserIdCallBack mIChangeUserIdCallBack) {
                                    if (result) {
                                        SKLog.d(TAG, "loginComplete code:" + data);
                                        // Reports the login outcome back to the caller-supplied
                                        // callback as a success flag with a status string.
                                        mIChangeUserIdCallBack.changeUserIdStatus(true, "success");
                                    } else {
                                        mIChangeUserIdCallBack.changeUserIdStatus(false, "failure");
                                    }
                                }

                                @Override
                                public void loginOutComplete(boolean result, String userId,String data) {
                                }
                            });
                        } else {
                            // The "data" field is decoded with GameExt, turned into a fresh
                            // UserInfo that replaces the global one, and saved.
                            MainApplication.g_userInfo = UserInfo.updateUserInfo(GameExt.decode(jsonObject.getString("data")));
                            MainApplication.g_userInfo.save();
                            Intent intent = new Intent();
                            intent.setClass(context, MallActivity.class);
                            // NEW_TASK lets the start succeed even when the view's context is not
                            // an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        // This runs after either branch, so the mine screen closes whether login
                        // or the mall opens.
                        mineActivity.finish();
                    }

                    @Override
                    public void fail(String msg) {
                        // Any failed request is treated like a logged-out user, but the stored
                        // token is left as it is.
                        SKLog.d(TAG, "fail :" + msg);
                        GameLoginActivity.startLogin(mineActivity, new ILoginCallBack() {
                            @Override
                            public void loginComplete(boolean result, String userId, String passWord,String data, IChangeUserIdCallBack mIChangeUserIdCallBack) {
                                if (result) {
                                    SKLog.d(TAG, "loginComplete code:" + data);
                                    mIChangeUserIdCallBack.changeUserIdStatus(true, "success");
                                } else {
                                    mIChangeUserIdCallBack.changeUserIdStatus(false, "failure");
                                }
                            }

                            @Override
                            public void loginOutComplete(boolean result, String userId,String data) {

                            }
                        });
                        mineActivity.finish();
                    }
                });
            }
        });

    }


    /**
     * Must be called before the pay area is tapped, because both callbacks dereference this
     * activity.
     */
    public void updateView(MineActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    /**
     * The text is set first, so the refit measures the new balance and suffix.
     */
    public void updateMoney(String balance, String suffix) {
        tv_rest_money.setText(balance);
        tv_suffix.setText(suffix);
        adjustAmountTextView();
    }


}
