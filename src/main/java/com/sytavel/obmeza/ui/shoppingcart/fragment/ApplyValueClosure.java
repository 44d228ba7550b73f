package com.sytavel.obmeza.ui.shoppingcart.fragment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure for applyValue. State holds the fragment, the value and a dc.a, in that
 * order.
 */
public class ApplyValueClosure extends AroundClosure {
	public ApplyValueClosure(Object[] objArr) {
		super(objArr);
	}

	@Override
	public Object run(Object[] objArr) {
		Object[] objArr2 = this.state;
		NewShoppingCartFragment.applyValue((NewShoppingCartFragment) objArr2[0], Conversions.d(objArr2[1]), (dc.a) objArr2[2]);
		return null;
	}
}
