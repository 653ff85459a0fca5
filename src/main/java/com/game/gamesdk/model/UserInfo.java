/*
 * Keeps the signed-in account's fields and stores them as one object under the "user_info"
 * preferences key. load() reads that object back and publishes it to MainApplication.g_userInfo.
 * updateUserInfo merges a server JSON reply over the loaded copy, and isLogin judges login from
 * the token alone.
 */
package com.game.gamesdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.game.gamesdk.MainApplication;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.SharedPreferencesUtil;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 描述: 用户信息实体类
 */
@NoArgsConstructor
@Data
public class UserInfo implements Serializable {

    public String app_id;//游戏id
    public String user_id;// 用户id
    public String username;// 用户账号
    public String code;
    public String money;// 余额
    public String token;// 登录token
    public String password;// 登录密码

    public UserInfo(String app_id, String user_id, String username, String code, String money, String token) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.username = username;
        this.code = code;
        this.money = money;
        this.token = token;
    }

    /**
     * 保存用户信息,保存到Sp
     */
    public void save() {
        SharedPreferencesUtil.setObject(MainApplication.getAppContext(), "user_info", this);
    }

    /**
     * 加载用户信息,从Sp
     */
    public static UserInfo load() {
        UserInfo obj = (UserInfo) SharedPreferencesUtil.getObject(MainApplication.getAppContext(), "user_info");
        // Both branches set the global, so it is always the same object that is returned; with
        // nothing stored, a blank instance with all fields null is used.
        if (obj == null) {
            obj = new UserInfo();
            MainApplication.g_userInfo = obj;
        } else {
            // 保存到全局参数
            MainApplication.g_userInfo = obj;
        }
        return obj;
    }

    public boolean isLogin(){
        // A null or empty token counts as logged out; no other field is checked.
        if (TextUtils.isEmpty(token)){
            //没登录
            return false;
        }
        return true;
    }

    /**
     * 更新用户信息.
     */
    public static UserInfo updateUserInfo(JSONObject jsonObject) {

        // Starts from the stored copy so that fields the reply lacks keep their old values; the
        // merged result is not saved, so callers must call save() to persist it.
        UserInfo userInfo = UserInfo.load();
        try {
            String app_id = jsonObject.getString("app_id");
            String user_id = jsonObject.getString("user_id");
            String username = jsonObject.getString("username");
            String code = jsonObject.getString("code");
            String money = jsonObject.getString("money");
            String token = jsonObject.getString("token");
            // Missing keys yield null from getString and are skipped like empty strings; for
            // example {"token":"abc"} replaces only token.
            if(!TextUtils.isEmpty(app_id)){
                userInfo.setApp_id(app_id);
            }
            if(!TextUtils.isEmpty(user_id)){
                userInfo.setUser_id(user_id);
            }
            if(!TextUtils.isEmpty(username)){
                userInfo.setUsername(username);
            }
            if(!TextUtils.isEmpty(code)){
                userInfo.setCode(code);
            }
            if(!TextUtils.isEmpty(money)){
                userInfo.setMoney(money);
            }
            if(!TextUtils.isEmpty(token)){
                userInfo.setToken(token);
            }
        } catch (Exception e) {
            // Every read happens before any setter, so if a read throws, for example on a null
            // jsonObject, the loaded object is returned with no field changed.
            SKLog.e("UserInfo","updateUserInfo error:"+e.getMessage());
        }
        return userInfo;
    }

}
