/*
 * Follow-up action for a cart SKU moved to the wishlist. It posts the favorite change on RxBus,
 * records an analytics event with the source tag, reloads the cart and then calls the fragment's
 * onMovedToWishlist hook. The fragment, SKU and source are fixed at construction.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.statistics.AnalyticsTracker;

import event.ProductLikeEvent;

import callback.ActionCallback;

class WishlistMoveAction implements ActionCallback {
	final NewShoppingCartFragment fragment;
	final CartSku sku;
	final String source;

	WishlistMoveAction(NewShoppingCartFragment fragment, CartSku sku, String source) {
		this.fragment = fragment;
		this.sku = sku;
		this.source = source;
	}

	@Override
	public void onCall() {
		// Built from the SKU's product, event and SKU ids, its price and the uid from
		// ObmezaApplication, and tagged with "cart".
		ChangedFavoriteStatusEvent favoriteStatusEvent = new ChangedFavoriteStatusEvent(this.sku
				.getProduct_id(), this.sku
				.getEvent_id(), this.sku
				.getSku_id(), this.sku
				.getPrice(), ObmezaApplication.getUid(), 1, "cart", 1);
		// The like event carries true for this product, so RxBus subscribers receive the same
		// favorite change.
		RxBus.getInstance().post(new ProductLikeEvent(this.sku.getProduct_id(), true, -1, favoriteStatusEvent));
		AnalyticsTracker.trackMoveToWishlist(this.fragment.getHostActivity(), this.sku.getProduct_name(), this.sku.getSku_id(), this.sku
				.getPrice(), this.sku.getColor(), this.source);
		// The reload is started before onMovedToWishlist, so that hook runs after loadCart has
		// been called.
		this.fragment.loadCart(null);
		this.fragment.onMovedToWishlist();
	}
}
