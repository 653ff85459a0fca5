/*
 * Contract from the login screen to its logic: it reports the authentication result, which carries
 * an IChangeUserIdCallBack, and the close action.
 */
package com.game.gamesdk.impl;

/**
 * 登录界面逻辑接口
 *
 */
public interface ILoginInterface {
    public void onAuthenticationComplete(boolean status, String code, String message, String userCode, IChangeUserIdCallBack iChangeUserIdCallBack);

    public void onCloseClick();
}
