/*
 * Callback giving a success flag together with the channel string.
 */
package com.game.gamesdk.impl;

public interface IChannelCallBack {
    public void channelStatus(boolean status, String channel);
}
