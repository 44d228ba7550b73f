package com.sytavel.obmeza.ui.shoppingcart.fragment;

import callback.ActionCallback;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for addToWishlist. State holds the fragment, six Strings, an
 * ActionCallback and a org.aspectj.lang.JoinPoint, in that order.
 */
public class AddToWishlistClosure extends AroundClosure {
	public AddToWishlistClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		NewShoppingCartFragment.addToWishlist((NewShoppingCartFragment) objArr2[0], (String) objArr2[1], (String) objArr2[2], (String) objArr2[3], (String) objArr2[4], (String) objArr2[5], (String) objArr2[6], (ActionCallback) objArr2[7], (org.aspectj.lang.JoinPoint) objArr2[8]);
		return null;
	}
}
