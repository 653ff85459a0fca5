package com.game.gamesdk.impl;

/**
 * 登录界面逻辑接口
 *
 */
public interface ILoginInterface {
    public void onAuthenticationComplete(boolean status, String key, String pass, String msg, IChangeUserIdCallBack iChangeUserIdCallBack);

    public void onCloseClick();
}
