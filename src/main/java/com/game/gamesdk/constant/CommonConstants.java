/*
 * Holds compile-time constants shared across the SDK: the API domain and relative request paths,
 * event names for message passing, app identity fields, a timeout, a screen orientation value and
 * scene ids. Every field is a static final primitive or String literal, so Java inlines the values
 * into the classes that reference them. Changing one therefore requires recompiling those classes,
 * not just this one.
 */
package com.game.gamesdk.constant;

public class CommonConstants {
    /**
     * A constant false, so code guarded by a plain if on this flag can be dropped by the compiler
     * where it is checked.
     */
    public static final boolean BADGE_AVAILABLE = false;
    /**
     * 紧急公告地址
     */
    public static final String URGENT_NOTICE_URL = "https://nf.gamesite.example/jg1eary/gg.json";

    //通用
    public static final String default_package_no = "pxsj208";
    //渠道
    public static final String default_channel = "efault";
    //接口域名
    public static final String api_temp_domain = "qyo3e.gamesite.example";
    /**
     * Has no trailing slash, while every api_ path begins with one, so joining the two by plain
     * concatenation gives a single separator.
     */
    public static final String api_domain = "https://api.gameapi.example";

    /**
     * 登录相关接口
     */
    public static final String api_get_code = "/api/user/get_code";
    public static final String api_register = "/api/user/register";
    public static final String api_login = "/api/user/login";
    public static final String api_oauth_login = "/api/user/oauth_login";
    public static final String api_login_out = "/api/user/logout";
    public static final String api_user_info = "/api/user/info";
    public static final String api_sdk_login_active = "/api/app/act";
    public static final String api_user_change_password = "/api/user/change_password";

    /**
     * 消费记录
     */
    public static final String api_consume_record = "/api/consume/consume_record";


    /**
     * 充值记录
     */
    public static final String api_recharge_record = "/api/pay/recharge_record";

    /**
     * 获取支付渠道信息
     */
    public static final String api_pay_channels2 = "/api/pay/channels2";

    /**
     * An event name, not a request path; unlike its neighbours it does not start with /api.
     */
    public static final String rx_list_pay_channels2_success = "pay_channels2_success";

    /**
     * app配置
     */
    public static final String api_app_config = "/api/app/config";
    public static final String api_app_ins = "/api/app/ins";
    public static final String api_fab_click_trace = "/api/appe/ballClick";

    /**
     * message events
     */
    public static final String fetch_app_config_success = "fetch_app_config_success";
    public static final String fetch_open_install_success = "fetch_open_install_success";
    public static final String EVENT_ON_URGENT_NOTICE = "event_urgent_notice";


    /**
     * 卡片兑换商品
     */
    public static final String api_trade_prop = "/api/consume/trade_prop";
    /**
     * Differs from api_trade_prop only by the trailing 1, so the two are easy to swap by mistake.
     */
    public static final String api_trade_prop1 = "/api/consume/trade_prop1";

    /**
     * 充值支付
     */
    public static final String payId_prefix = "";
    public static final String payId_default_value = "";

    /**
     * 菜单
     */
    public static final String api_mine_menu = "/api/tab/tab_list";
    /**
     * 红点列表
     */
    public static final String api_red_dot_list = "/api/tab/red_dots";

    /**
     * plus18
     */
    public static final String P18_OAUTH_ACTION = "com.plus18games.ACTION_OAUTH";
    //渠道名称
    public static final String app_name = "JG";
    //渠道id
    public static final String app_id = "YOUR_APP_ID";
    //版本号
    public static final String app_ver = "5.0.0";
    //包标识符
    public static final String pf = "0";
    //设备
    public static final String device = "android";
    //游戏00应用的appkey
    public static final String GAME_OP_APP_KEY = "YOUR_GAME_OP_APP_KEY";

    /**
     * url
     */
    public static final String api_get_more_games_url = "/api/plus18/url";
    public static final String api_game_box_download = "/api/plus18/box_url";

    /**
     * Same text as RxBusTag.notify_plus18, so a tag taken from either class compares equal.
     */
    public static final String notify_plus18 = "notify_plus18";

    public static final int Time_Out_Setting = 10;//超时时间 s

    public static final int screen_orientation = 1;//屏幕方向


    //新场景任务
    public static final int SCENE_OAUTH = 1;
    /**
     * Scene ids are distinct consecutive ints starting at 1 with SCENE_OAUTH; a new scene needs a
     * value not already used.
     */
    public static final int SCENE_CHECK_IN = 2;
    public static final int SCENE_CARTOON = 3;
}
