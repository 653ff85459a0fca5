/*
 * Maps each result code string to a string resource id and resolves codes to text through
 * MainApplication's application context on every call, with nothing cached. The codes in the shown
 * constants are all distinct, so a code identifies at most one constant. A code with no match
 * falls back to a generic unknown-error message.
 */
package com.game.gamesdk.constant;

import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;

public enum CodeEnum {
    //通用返回
    COMMON_SUCCESS("200", R.string.message_success),
    COMMON_NET_ERROR("997", R.string.message_net_error),
    COMMON_SERVER_ERROR("998", R.string.message_server_error),
    COMMON_OTHER_ERROR("999", R.string.message_other_error),
    COMMON_SIGN_TOKEN_ERROR("001", R.string.message_token_error),
    COMMON_TOKEN_INVALID("002", R.string.message_token_invalid_error),
    COMMON_INIT_SDK_FAILURE("003", R.string.message_sdk_initialized_failure),
    COMMON_INIT_SDK_SUCCESS("004", R.string.message_sdk_initialized_success),
    //登录
    LOGIN_IN_SUCCESS("101", R.string.message_login_success),
    LOGIN_IN_FAILURE("102", R.string.message_login_failure),
    //注册
    LOGIN_REGISTER_SUCCESS("103", R.string.message_sign_up_success),
    LOGIN_REGISTER_FAILURE("104", R.string.message_sign_up_failure),
    //登出
    LOGIN_OUT_SUCCESS("105", R.string.message_logout_success),
    LOGIN_OUT_FAILURE("106", R.string.message_logout_failure),

    //订单
    ORDER_CANCLE("201", R.string.message_order_cancel),
    ORDER_PAY_FAILURE("202",R.string.message_payment_failure),
    ORDER_PAY_SUCCESS("203",R.string.message_payment_success),

    UserName_Not_NULL("111",R.string.message_user_name_empty),
    UserName_Not_Space("112",R.string.message_user_name_contains_space),
    UserName_Check("113",R.string.message_user_name_invalid_characters),
    UserName_Length("114",R.string.message_user_name_length_limit),

    Password_Not_NULL("121",R.string.message_password_empty),
    Password_Not_Space("122",R.string.message_password_contains_space),
    Password_Check("123",R.string.message_password_invalid_characters),
    Password_Length("124",R.string.message_password_length_limit);


    /**
     * Compared as a string, so leading zeros count: "001" matches COMMON_SIGN_TOKEN_ERROR but "1"
     * matches nothing.
     */
    private final String code;
    private final int resId;

    CodeEnum(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Reads the resource through the application context on each call, so the text follows that
     * context's current resources, and MainApplication's context must already be available.
     */
    public String getDesc() {
        return MainApplication.getAppContext().getString(resId);
    }

    /**
     * Scans values() in declaration order and returns the first match. A null code never matches
     * because equals is called on the stored code, so null gets the unknown-error text. Example:
     * "102" gives LOGIN_IN_FAILURE's message, and "500" gives message_unknown_error.
     */
    public static String getDescByCode(String code) {
        for (CodeEnum codeEnum : CodeEnum.values()) {
            if (codeEnum.getCode().equals(code)) {
                return MainApplication.getAppContext().getString(codeEnum.getResId());
            }
        }
        return MainApplication.getAppContext().getString(R.string.message_unknown_error);
    }

}
