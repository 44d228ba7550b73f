package com.sytavel.obmeza.ui.shoppingcart.fragment;

import android.app.Activity;
import android.app.Dialog;

import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiServices;

import vp.aspectjlibrary.entity.AbstractLoginResultListener;

/**
 * Sends the claim request once login succeeds. Cancelling login does nothing.
 */
class ClaimLoginListener extends AbstractLoginResultListener {
	final NewShoppingCartFragment fragment;
	final String source;

	ClaimLoginListener(NewShoppingCartFragment fragment, String source) {
		this.fragment = fragment;
		this.source = source;
	}

	@Override
	public void cancelLogin() {
	}

	@Override
	public void login(Activity activity) {
		Dialog dialog = getDialog();
		// claim_type and claim_id must be Strings in dialogData, or the cast throws. The request
		// is bound to the fragment's DESTROY event.
		ApiServices.getAccountService()
				.getUserClaim(fragment.dialogData.get("claim_type"),
						fragment.dialogData.get("claim_id"))
				.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
				.compose(ApiServices.mainThreadTransformer())
				.subscribe(new ClaimCallback(this, fragment.getHostActivity(), dialog));
	}
}
