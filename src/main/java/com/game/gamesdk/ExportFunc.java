/*
 * Static entry points a host game calls into the SDK. initSDK should run first: it checks the
 * network, falls back to the built-in API domain and persists it, makes sure a UUID exists,
 * initialises OpenInstall, waits one second and then hands off to LoginHelper. Login, logout,
 * payment and password changes are forwarded to SDK activities. Lookups such as click id, CDN
 * domain and attach read values held by MainApplication. The floating-button methods forward to
 * the FloatingButtonManager singleton, which stores the requested position until an activity can
 * host the button.
 */
package com.game.gamesdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.game.gamesdk.constant.CodeEnum;
import com.game.gamesdk.constant.CommonConstants;
import com.game.gamesdk.helper.BusHelper;
import com.game.gamesdk.helper.LoginHelper;
import com.game.gamesdk.impl.IChannelCallBack;
import com.game.gamesdk.impl.IInitSdkCallBack;
import com.game.gamesdk.impl.ILoginCallBack;
import com.game.gamesdk.impl.IPayIdCallBack;
import com.game.gamesdk.order.IShoppingCallback;
import com.game.gamesdk.order.PointOrder;
import com.game.gamesdk.utils.EventReporterImpl;
import com.game.gamesdk.utils.NetworkUtils;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.StringUtils;
import com.game.gamesdk.utils.SystemUtil;
import com.game.gamesdk.view.activity.GameLoginActivity;
import com.game.gamesdk.view.activity.PayingActivity;
import com.game.gamesdk.view.activity.UpdatePasswordActivity;

public class ExportFunc {

    private static final String TAG = "ExportFunc";

    /**
     * 显示游戏登录(直接弹出)
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public static void login(final Context context, final ILoginCallBack callBack) {
        // 激活记录上报
        EventReporterImpl.reportLoginActivate();
        // 弹出登录窗口
        GameLoginActivity.startLogin(context, callBack);
    }

    /**
     * 初始化sdk
     *
     * @param context  上下文
     * @param callBack 初始化回调
     */
    public static void initSDK(Context context, IInitSdkCallBack callBack) {
        // Any exception in the steps below, including an interrupted sleep, is reported to the
        // callback as COMMON_INIT_SDK_FAILURE instead of propagating to the caller.
        try {
            // 网络不可用时通知回调
            if (!NetworkUtils.isNetWorkAvailable() && callBack != null) {
                // The offline result is only delivered when a callback exists; with a null
                // callback and no network, initialisation carries on.
                callBack.initSdkComplete(false, CodeEnum.COMMON_NET_ERROR.getCode(), CodeEnum.COMMON_NET_ERROR.getDesc());
                return;
            }
            // 如果为空，取默认的
            if (TextUtils.isEmpty(MainApplication.g_sdkConfig.api_domain)) {
                // An empty stored domain is replaced by the built-in API_DOMAIN and saved at once,
                // so the persisted config holds it from then on.
                MainApplication.g_sdkConfig.api_domain = BuildConfig.API_DOMAIN;
                MainApplication.g_sdkConfig.save();
            }
            // The UUID and OpenInstall steps catch and log their own exceptions, so a failure in
            // either does not stop LoginHelper.initSDK from running.
            initUUID();
            initOpenInstall(context);
            // Blocks the calling thread for one second after OpenInstall setup and before
            // LoginHelper.initSDK runs.
            Thread.sleep(1000);
            LoginHelper.initSDK(context, callBack);
        } catch (Exception e) {
            SKLog.d(TAG, "SDK init error：" + e.getMessage());
            callBack.initSdkComplete(false, CodeEnum.COMMON_INIT_SDK_FAILURE.getCode(), CodeEnum.COMMON_INIT_SDK_FAILURE.getDesc());
        }
    }


    /**
     * 获取渠道包的渠道参数
     *
     * @param context  上下文
     * @param callback 渠道标识回调
     */
    public static void getChannel(Context context, final IChannelCallBack callback) {
        // The channel is fixed: the callback always receives success with "game", and context is
        // not read.
        if (callback != null) callback.channelStatus(true, "game");
    }

    /**
     * 获取点击id标识
     *
     * @param context 调用的activity
     * @return clickid
     */
    public static String getClickId(Context context) {
        return MainApplication.g_sdkConfig.getClickId();
    }

    /**
     * 获取计费资料
     *
     * @param context        上下文
     * @param iPayIdCallBack 计费点id获取回调
     */
    public static void getPayId(final Context context, final IPayIdCallBack iPayIdCallBack) {
        // The pay id is delivered asynchronously from the channel-code result, not as a return
        // value of this method.
        LoginHelper.loadOpChannelCode(new LoginHelper.IChannelCodeCallback() {
            @Override
            public void onResult(String channelCode) {
                // For a non-default channel the value from SystemUtil.getNumeric is parsed as an
                // integer and zero-padded to at least three digits, e.g. 7 gives "007" and 1234
                // stays "1234"; the default channel yields an empty pay id, still reported as
                // success.
                if (!CommonConstants.default_channel.equals(channelCode)) {
                    String code = SystemUtil.getNumeric(channelCode);
                    String payId = String.format("%03d", Integer.parseInt(code));
                    iPayIdCallBack.status(true, payId);
                } else {
                    iPayIdCallBack.status(true, "");
                }
            }
        });
    }

    /**
     * 打开客服页面
     */
    public static void openCustomerService(Context context) {
        try {
            // Nothing opens when no customer-service URL is configured; errors from the browser
            // launch are only logged.
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.kefu_url)) {
                BusHelper.openBrowser(context, MainApplication.g_sdkConfig.kefu_url);
            }
        } catch (Exception e) {
            SKLog.e(TAG, "openCustomerService error:" + e.getMessage());
        }
    }

    /**
     * 打开官网（调用此函数打开SDK提供的官网地址）
     */
    public static void openOfficialService(Context context) {
        try {
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.gw_url)) {
                BusHelper.openBrowser(context, MainApplication.g_sdkConfig.gw_url);
            }
        } catch (Exception e) {
            SKLog.e(TAG, "openOfficialService error:" + e.getMessage());
        }
    }

    /**
     * 注销
     */
    public static void loginOut(Context context, ILoginCallBack loginOutCallBack) {
        GameLoginActivity.loginOut(context, loginOutCallBack);
    }

    /**
     * 支付
     *
     * @param context          上下文
     * @param shoppingCallback 支付回调
     * @param orderNo          商户订单号
     * @param money            费用
     * @param productId        商品id
     * @param productName      商品名字
     * @param propPrice        道具单价
     * @param propQuantity     购买道具数量
     * @param propDesc         商品描述
     * @param attach           支付回调参数
     * @param notifyUrl        异步通知地址
     * @param sign             签名
     */
    public static void deductFees(Context context, IShoppingCallback shoppingCallback,
                                  String orderNo, String money, String productId,
                                  String productName, String propPrice, String propQuantity,
                                  String propDesc, String attach, String notifyUrl, String sign) {
        try {
            // All amounts and ids pass through unchanged as strings; an exception while building
            // the order or starting PayingActivity is only logged, and this method does not call
            // the shopping callback itself.
            PointOrder order = new PointOrder(orderNo, money, productId, productName, propPrice, propQuantity, propDesc, attach, notifyUrl, sign);
            PayingActivity.deductFees(context, order, shoppingCallback);
        } catch (Exception e) {
            SKLog.e(TAG, "deductFees error:" + e.getMessage());
        }
    }

    /**
     * 游戏修改密码
     */
    public static void updatePassword(Context context) {
        try {
            UpdatePasswordActivity.goUpdatePassword(context);
        } catch (Exception e) {
            SKLog.e(TAG, "updatePassword error:" + e.getMessage());
        }
    }

    /**
     * 获取资源地址
     */
    public static String getCdnDomain(Context context) {
        // Returns the value MainApplication holds at call time; context is not used.
        return MainApplication.cfg_cdn;
    }

    /**
     * 获取附加信息
     */
    public static String getAttach(Context context) {
        return MainApplication.cfg_attach;
    }

    /**
     * 初始化UUID，本地不存在时生成并保存
     */
    private static void initUUID() {
        // An existing UUID is kept so the id stays the same once saved; a new one is generated
        // only when the stored value is empty.
        try {
            // 如果本地存在uuid，则跳过
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.getUUID())) {
                return;
            } else {
                // 生成UUID并保存本地
                String uuid = StringUtils.generateUUID();
                MainApplication.g_sdkConfig.setUUID(uuid);
            }
        } catch (Exception e) {
            SKLog.e(TAG, "initUUID error:" + e.getMessage());
        }
    }

    /**
     * 初始化 openinstall
     */
    private static void initOpenInstall(Context context) {
        try {
            // preInit runs before init; a failure in either is logged and swallowed so initSDK
            // continues.
            OpenInstall.preInit(context);
            OpenInstall.init(context);
        } catch (Exception e) {
            SKLog.e(TAG, "initOpenInstall error: " + e.getMessage());
        }
    }

    /**
     * 初始化浮球位置
     */
    @Deprecated
    public static void initFloatingBall(Application app) {
        // Deprecated overload that ignores app and uses the default left-edge, vertically centred
        // placement, like setupFloatingButton().
        FloatingButtonManager.getInstance().setupWithPosition(FAB_X_LEFT, FAB_Y_CENTER);
    }

    /**
     * 初始化浮球位置
     *
     * @param centerX 浮球中心点相对于屏幕最左侧的X坐标
     * @param centerY 浮球中心点相对于屏幕顶部的Y坐标
     */
    @Deprecated
    public static void initFloatingBall(Application app, int centerX, int centerY) {
        FloatingButtonManager.getInstance().setupWithPosition(centerX, centerY);
    }

    /**
     * 初始化浮球位置
     */
    public static void setupFloatingButton() {
        FloatingButtonManager.getInstance().setupWithPosition(FAB_X_LEFT, FAB_Y_CENTER);
    }

    /**
     * 初始化浮球位置
     *
     * @param centerX 使用FAB_X_LEFT浮球将贴左侧，使用FAB_X_RIGHT浮球将贴右侧，其它值为浮球中心点的X坐标
     * @param centerY 使用FAB_Y_CENTER时会在屏幕垂直方向居中，其它值为相对屏幕顶部的坐标
     */
    public static void setupFloatingButton(int centerX, int centerY) {
        // The manager stores the position and adds the button at once only if an activity is
        // current. FAB_X_LEFT and FAB_Y_CENTER are both -1 and FAB_X_RIGHT is -2, so these
        // sentinels are compared before a value is taken as a pixel coordinate.
        FloatingButtonManager.getInstance().setupWithPosition(centerX, centerY);
    }

    /**
     * 获取浮球容器布局大小(px)
     */
    public static int getFloatingBallSize() {
        // Returns 0 until FloatingButtonManager.initialize has stored the application, because the
        // dp-to-px conversion needs it.
        return FloatingButtonManager.getInstance().getFabSize();
    }

    /**
     * 隐藏浮球
     */
    public static void hideFloatingButton() {
        // Hide and show only act when APP_NAME equals "JG"; for any other name the call does
        // nothing, including no change to the persisted visibility.
        if (BuildConfig.APP_NAME.equals("JG")) {
            FloatingButtonManager.getInstance().hideFloatingButton();
        }
    }

    /**
     * 显示浮球
     */
    public static void showFloatingButton() {
        if (BuildConfig.APP_NAME.equals("JG")) {
            FloatingButtonManager.getInstance().showFloatingButton();
        }
    }

    /// 浮球X位置使用左侧UI
    public static int FAB_X_LEFT = -1;
    /// 浮球X位置使用右侧UI
    public static int FAB_X_RIGHT = -2;
    /// 浮球Y位置使用屏幕中心UI
    public static int FAB_Y_CENTER = -1;
}
