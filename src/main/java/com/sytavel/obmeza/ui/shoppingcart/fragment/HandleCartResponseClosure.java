package com.sytavel.obmeza.ui.shoppingcart.fragment;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CheckCartStateResponse;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for handleCartResponse. State order is fragment, CartResponse,
 * CheckCartStateResponse, org.aspectj.lang.JoinPoint, and each cast depends on it.
 */
public class HandleCartResponseClosure extends AroundClosure {
	public HandleCartResponseClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		NewShoppingCartFragment.handleCartResponse(
				(NewShoppingCartFragment) objArr2[0],
				(CartResponse) objArr2[1],
				(CheckCartStateResponse) objArr2[2],
				(org.aspectj.lang.JoinPoint) objArr2[3]);
		return null;
	}
}
