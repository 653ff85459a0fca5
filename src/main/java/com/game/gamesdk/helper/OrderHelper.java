/*
 * Declares only a private logging tag constant and no methods or state.
 */
package com.game.gamesdk.helper;

public class OrderHelper {

    private static final String TAG = "OrderHelper";
}
