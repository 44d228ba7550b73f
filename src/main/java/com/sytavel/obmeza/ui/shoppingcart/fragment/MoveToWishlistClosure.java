/*
 * Lets AspectJ around advice run moveToWishlist later by keeping its arguments in state and
 * replaying them in run.
 */
package com.sytavel.obmeza.ui.shoppingcart.fragment;

import com.sytavel.obmeza.bean.CartSku;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for moveToWishlist. State order is fragment, sku, source, JoinPoint.
 */
public class MoveToWishlistClosure extends AroundClosure {
	public MoveToWishlistClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		// Each cast relies on the state order given above, and a different order throws
		// ClassCastException; run always returns null.
		NewShoppingCartFragment.moveToWishlist((NewShoppingCartFragment) objArr2[0], (CartSku) objArr2[1], (String) objArr2[2], (org.aspectj.lang.JoinPoint) objArr2[3]);
		return null;
	}
}
