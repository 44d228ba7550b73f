/*
 * Closure for around advice that replays the three-argument OrdersActivity.launch. It reads the
 * Context, String and int array from state slots 0–2 and ignores run's own args.
 */
package com.sytavel.obmeza.ui.orders;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrdersActivityLaunchWithoutPageClosure extends AroundClosure {
	public OrdersActivityLaunchWithoutPageClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OrdersActivity.launch((Context)state[0], (String)state[1], (int[])state[2]);
		return null;
	}
}
