/*
 * Consumption record filled into public fields from a fastjson JSONObject.
 */
package com.game.gamesdk.model;

import com.alibaba.fastjson.JSONObject;

public class ConsumeInfo {

    public String user_id;
    public long money;
    public long after_money;
    public String prop_name;
    public String create_time;

    /**
     * A missing numeric key yields 0 through getLongValue, and a missing string key yields null.
     * Any exception, including one from a null argument, is swallowed silently, so fields set
     * before the failure keep their values and the rest stay at their defaults.
     */
    public ConsumeInfo(JSONObject jsonObject) {
        try {
            this.user_id = jsonObject.getString("user_id");
            this.money = jsonObject.getLongValue("money");
            this.after_money = jsonObject.getLongValue("after_money");
            prop_name = jsonObject.getString("prop_name");
            this.create_time = jsonObject.getString("create_time");
        } catch (Exception e) {

        }
    }
}
