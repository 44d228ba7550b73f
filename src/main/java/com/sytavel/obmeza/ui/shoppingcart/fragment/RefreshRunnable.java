/*
 * Runnable that reloads the cart through the fragment without touching forceRefresh.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

class RefreshRunnable implements Runnable {
	final NewShoppingCartFragment fragment;

	RefreshRunnable(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.loadCart(null);
	}
}
