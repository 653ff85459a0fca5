package com.game.gamesdk.order;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 *  支付订单信息
 */

@AllArgsConstructor
@Data
public class PointOrder {

	 //商户订单号
    public String orderNo;
    //费用
    public String money;
    //商品id
    public String productId;
    //商品名字
    public String productName;
    //道具单价
    public String propPrice;
    //购买道具数量
    public String propQuantity;
    // 商品描述
    public String propDesc;
   //支付回调参数
    public String attach;
   //异步通知地址
    public String notifyUrl;
    //签名
    public String sign;
}
