package com.sytavel.obmeza.ui.shoppingcart.fragment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure for applyValue. State holds the fragment, the value and a org.aspectj.lang.JoinPoint, in that
 * order.
 */
public class ApplyValueClosure extends AroundClosure {
	public ApplyValueClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		NewShoppingCartFragment.applyValue((NewShoppingCartFragment) objArr2[0], Conversions.intValue(objArr2[1]), (org.aspectj.lang.JoinPoint) objArr2[2]);
		return null;
	}
}
