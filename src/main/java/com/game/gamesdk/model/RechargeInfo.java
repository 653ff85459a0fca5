/*
 * Recharge record filled into public fields from a fastjson JSONObject, parsed the same way as
 * ConsumeInfo.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.JSONObject;

public class RechargeInfo {

    public String user_id;
    public String type;
    public long money;
    public long payed_money;
    public long after_money;
    public long before_money;
    public String create_time;
    /**
     * A missing amount key yields 0 and a missing string key yields null. Any exception, including
     * one from a null argument, is swallowed silently. Because fields are read in order, a failure
     * at before_money leaves after_money, payed_money and create_time at their defaults.
     */
    public RechargeInfo(JSONObject jsonObject) {
        try {
            this.user_id = jsonObject.getString("user_id");
            this.type = jsonObject.getString("type");
            this.money = jsonObject.getLongValue("money");
            this.before_money = jsonObject.getLongValue("before_money");
            this.after_money = jsonObject.getLongValue("after_money");
            this.payed_money = jsonObject.getLongValue("payed_money");
            this.create_time = jsonObject.getString("create_time");
        } catch (Exception e) {

        }
    }
}
