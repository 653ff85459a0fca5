/*
 * Callback for the result of an automatic login: a success flag, a code, a message and the user
 * code.
 */
package com.game.gamesdk.impl;

public interface IAutoLoginCallBack {
    public void autoLoginComplete(boolean status, String code, String message, String userCode);
}
