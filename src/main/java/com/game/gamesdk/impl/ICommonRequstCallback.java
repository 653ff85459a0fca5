/*
 * Generic request callback: success receives the response data as a string, and fail receives an
 * error message.
 */
package com.game.gamesdk.impl;

public interface ICommonRequstCallback {
    void success(String data);
    void fail(String msg);
}
