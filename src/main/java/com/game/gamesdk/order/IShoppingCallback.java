package com.game.gamesdk.order;

public interface IShoppingCallback {
	/**
	 * Single result hook for one purchase: success flag, order id, messages.
	 */
	void shoppingComplete(boolean isSucess, String orderId, String extraInfo,String toastMessage);
}
