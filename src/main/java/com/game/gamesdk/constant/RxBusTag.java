/*
 * Holds string tags naming notification events. Every value is identical to its field name, and
 * notify_plus18 also equals CommonConstants.notify_plus18, so either constant matches the same
 * tag.
 */
package com.game.gamesdk.constant;

public class RxBusTag {
    public static final String notify_plus18 = "notify_plus18";

    public static final String NOTIFY_Consume_LIST="NOTIFY_Consume_LIST";//消费记录
    public static final String NOTIFY_RestCard_Money="NOTIFY_RestCard_Money";//卡余额变化
    public static final String NOTIFY_MINE_MENU_UPDATE = "NOTIFY_MINE_MENU_UPDATE";
    public static final String NOTIFY_BADGE_UPDATE = "NOTIFY_BADGE_UPDATE";
    public static final String NOTIFY_RECHARGE_LIST="NOTIFY_RECHARGE_LIST";//充值记录
//关闭商城
    public static final String CLOSE_MALL = "CLOSE_MALL";

}
