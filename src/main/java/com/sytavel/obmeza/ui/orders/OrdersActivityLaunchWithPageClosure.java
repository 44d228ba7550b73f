/*
 * Closure for around advice that replays OrdersActivity.launch with the int argument. The state
 * holds the Context, the boxed int, a String and an int array in slots 0–3, and run ignores its
 * own args.
 */
package com.sytavel.obmeza.ui.orders;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OrdersActivityLaunchWithPageClosure extends AroundClosure {
	public OrdersActivityLaunchWithPageClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Conversions.intValue unboxes slot 1 back to an int.
		OrdersActivity.launch((Context)state[0], Conversions.intValue(state[1]), (String)state[2], (int[])state[3]);
		return null;
	}
}
