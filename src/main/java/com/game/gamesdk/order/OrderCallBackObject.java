/*
 * Holds the current purchase as static state shared by the whole process. The order fields and the
 * result callback are set before a payment and read back later through the static getters. Only
 * one set of values exists at a time, so each new order overwrites the last one.
 */
package com.game.gamesdk.order;

/**
 *  支付订单信息
 */
public class OrderCallBackObject {

    /**
     * Held statically, so the listener stays referenced until another setiShoppingCallback call
     * replaces it; passing null clears it.
     */
    private static IShoppingCallback iShoppingCallback; // 支付回调

    ////////////支付相关
	/**
	 * 支付订单号
	 */
    private static String orderNo;
	/**
	 * 支付金额
	 */
    private static String money;
	/**
	 * 产品id
	 */
    private static String productId;
	/**
	 * 产品名
	 */
    private static String productName;
	/**
	 * 道具单价
	 */
    private static String propPrice;
	/**
	 * 道具数量
	 */
    private static String propQuantity;

	/**
	 * 道具描述
	 */
    private static String propDesc;
    /**
     * 订单自定义回调参数
     */
    private static String attach;
    /**
     * 支付结果异步回调地址
     */
    private static String notifyUrl;


    //////////////IShoppingCallback
    public static IShoppingCallback getiShoppingCallback() {
        // Returns null if no callback has been registered yet.
        return iShoppingCallback;
    }

    public static void setiShoppingCallback(IShoppingCallback iShoppingCallback) {
        OrderCallBackObject.iShoppingCallback = iShoppingCallback;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static String getMoney() {
        return money;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getProductName() {
        return productName;
    }

    public static String getPropPrice() {
        return propPrice;
    }

    public static String getPropQuantity() {
        return propQuantity;
    }

    public static String getPropDesc() {
        return propDesc;
    }

    public static String getAttach() {
        return attach;
    }

    public static String getNotifyUrl() {
        return notifyUrl;
    }

    //////////////set
    public static void setOrderNo(String orderNo) {
        // Each setter replaces one field on its own, so any field not set for a new order keeps
        // the value from the previous order.
        OrderCallBackObject.orderNo = orderNo;
    }

    public static void setMoney(String money) {
        // Amounts are kept as strings and are not parsed or checked here.
        OrderCallBackObject.money = money;
    }

    public static void setProductId(String productId) {
        OrderCallBackObject.productId = productId;
    }

    public static void setProductName(String productName) {
        OrderCallBackObject.productName = productName;
    }

    public static void setPropPrice(String propPrice) {
        OrderCallBackObject.propPrice = propPrice;
    }

    public static void setPropQuantity(String propQuantity) {
        OrderCallBackObject.propQuantity = propQuantity;
    }

    public static void setPropDesc(String propDesc) {
        OrderCallBackObject.propDesc = propDesc;
    }

    public static void setAttach(String attach) {
        OrderCallBackObject.attach = attach;
    }

    public static void setNotifyUrl(String notifyUrl) {
        OrderCallBackObject.notifyUrl = notifyUrl;
    }
}
