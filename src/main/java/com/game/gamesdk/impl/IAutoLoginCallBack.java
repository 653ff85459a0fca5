package com.game.gamesdk.impl;

public interface IAutoLoginCallBack {
    public void autoLoginComplete(boolean status, String key, String pass, String msg);
}
