/*
 * An AspectJ around closure: run passes the activity, clicked view and join point from state slots
 * 0 to 2 to ChooseBabyActivity.handleClick, ignores args and returns null.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ChooseBabyClickInvoker extends AroundClosure{
	public ChooseBabyClickInvoker(Object[] uncachedState) {
		super(uncachedState);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ChooseBabyActivity.handleClick((ChooseBabyActivity)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
