/*
 * Runnable that sets the fragment's forceRefresh flag before reloading the cart, so the load it
 * starts already sees the flag set.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

class DeferredRefreshRunnable implements Runnable {
	final NewShoppingCartFragment fragment;

	DeferredRefreshRunnable(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.forceRefresh = true;
		this.fragment.loadCart(null);
	}
}
