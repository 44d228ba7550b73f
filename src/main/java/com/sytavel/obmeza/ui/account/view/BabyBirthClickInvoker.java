/*
 * An AspectJ around closure: run passes the fragment, clicked view and join point held in state
 * slots 0, 1 and 2 to BabyBirthFragment.handleNextClick, ignores args and returns null.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class BabyBirthClickInvoker extends AroundClosure{
	public BabyBirthClickInvoker(Object[] uncachedState) {
		super(uncachedState);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BabyBirthFragment.handleNextClick((BabyBirthFragment)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
