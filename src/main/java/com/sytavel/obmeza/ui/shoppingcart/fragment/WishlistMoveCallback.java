/*
 * Observes the request that adds a cart item to favorites. On success it shows a success toast,
 * closes the fragment's dialog and runs the optional follow-up action. On error it only closes the
 * dialog. Neither path does anything once the fragment's page is destroyed.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.ToastUtils;

import callback.ActionCallback;

class WishlistMoveCallback extends BaseObserver<ProductAddFaveResp> {
	final NewShoppingCartFragment fragment;
	final ActionCallback action;

	WishlistMoveCallback(NewShoppingCartFragment fragment, Context context, ActionCallback action) {
		super(context);
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onResponse(ProductAddFaveResp productAddFaveResp) {
		if (this.fragment.isPageDestroyed()) {
			return;
		}
		ToastUtils.showIconToast(this.fragment.getContext(),
				this.fragment.getString(R.string.move_to_wishlist_success),
				R.drawable.hub_success);
		this.fragment.dismissDialog();
		// action may be null, and then only the toast and the dialog dismissal happen.
		ActionCallback callback = this.action;
		if (callback != null) {
			callback.onCall();
		}
	}

	@Override
	public void onErrors(Throwable th) {
		if (this.fragment.isPageDestroyed()) {
			return;
		}
		this.fragment.dismissDialog();
	}
}
