/*
 * An AspectJ around closure: run passes the fragment, clicked view and join point from state slots
 * 0 to 2 to BabyNameFragment.handleNextClick, ignores args and returns null.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class BabyNameClickInvoker extends AroundClosure{
	public BabyNameClickInvoker(Object[] uncachedState) {
		super(uncachedState);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BabyNameFragment.handleNextClick((BabyNameFragment)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
