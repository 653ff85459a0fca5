/*
 * Callback reporting a success flag together with the payment ID string.
 */
package com.game.gamesdk.impl;

public interface IPayIdCallBack {
    public void status(boolean status, String payId);
}
