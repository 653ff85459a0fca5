/*
 * Callback reporting that SDK initialisation finished, with a success flag, a code and a message.
 */
package com.game.gamesdk.impl;

public interface IInitSdkCallBack {
    public void initSdkComplete(boolean status, String code, String message);
}
