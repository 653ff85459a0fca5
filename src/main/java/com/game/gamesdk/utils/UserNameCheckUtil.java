/*
 * Validates account names and passwords. Each method returns "OK" or the CodeEnum code of the
 * first rule that fails.
 */
package com.game.gamesdk.utils;

import android.text.TextUtils;

import com.game.gamesdk.constant.CodeEnum;

import java.util.regex.Pattern;

public class UserNameCheckUtil {

    private static final String TAG = "UserNameCheckUtil";

    /**
     * 校验用户名=====账号
     */
    public static String checkUserName(String userName) {

        //判空
        if (TextUtils.isEmpty(userName)) {
            return CodeEnum.UserName_Not_NULL.getCode();
        }

        //不含空格
        if (userName.contains(" ")) {
            return CodeEnum.UserName_Not_Space.getCode();
        }



        //只能存在字母、数字、下划线、@、.、-
        String pattern = "^[a-zA-Z0-9_@.-]{1,}$";

        if(!Pattern.matches(pattern,userName)){
            return CodeEnum.UserName_Check.getCode();
        }

        //长度 6-20
        if (userName.trim().length() < 6 || userName.trim().length() > 20) {
            return CodeEnum.UserName_Length.getCode();
        }
        return "OK";
    }

    /**
     * 校验密码
     */
    public static String checkPassword(String password){

        //判空
        if (TextUtils.isEmpty(password)) {
            return CodeEnum.Password_Not_NULL.getCode();
        }

        //不含空格
        if (password.contains(" ")) {
            return CodeEnum.Password_Not_Space.getCode();
        }

        //只能存在字母、数字、特殊字符
        String pattern = "^[a-zA-Z0-9`~!@#$%^&*()_+-={}|\\[\\]\\\\:\";'<>?,.。\\/]{1,}$";

        if(!Pattern.matches(pattern,password)){
            return CodeEnum.Password_Check.getCode();
        }

        //长度 6-20
        if (password.trim().length() < 6 || password.trim().length() > 20) {
            return CodeEnum.Password_Length.getCode();
        }
        return "OK";
    }
}
