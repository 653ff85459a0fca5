/*
 * Callback reporting whether a user ID change succeeded, with a message.
 */
package com.game.gamesdk.impl;

public interface IChangeUserIdCallBack {
    public void changeUserIdStatus(boolean status, String message);
}
