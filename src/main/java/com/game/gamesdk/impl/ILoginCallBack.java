/*
 * Login result callbacks. Login completion also passes an IChangeUserIdCallBack, and logout
 * completion reports its own status, code and message.
 */
package com.game.gamesdk.impl;

public interface ILoginCallBack {
    public void loginComplete(boolean status, String code, String message,String userCode, IChangeUserIdCallBack iChangeUserIdCallBack);
    public void loginOutComplete(boolean status, String code, String message);
}
