package com.game.gamesdk.impl;

public interface ILoginCallBack {
    public void loginComplete(boolean status, String key, String pass,String msg, IChangeUserIdCallBack iChangeUserIdCallBack);
    public void loginOutComplete(boolean status, String key, String msg);
}
