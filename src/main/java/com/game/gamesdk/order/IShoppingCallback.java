package com.game.gamesdk.order;

public interface IShoppingCallback {
	/**
	 * Single result hook for one purchase: success flag, result code, message, order number.
	 */
	void shoppingComplete(boolean isSuccess, String code, String message,String orderNo);
}
