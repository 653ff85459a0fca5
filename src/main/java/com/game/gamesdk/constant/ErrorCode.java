/*
 * Holds two string result codes whose values do not collide with any CodeEnum code.
 */
package com.game.gamesdk.constant;

public class ErrorCode {
    public static final String success = "10000";
    public static final String network_error = "10001";
}
