/*
 * Closure for around advice that calls onAllowClicked on the OrdersActivity held in state slot 0,
 * ignoring run's args and returning null.
 */
package com.sytavel.obmeza.ui.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrdersActivityOpenNotificationSettingsClosure extends AroundClosure {
	public OrdersActivityOpenNotificationSettingsClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		((OrdersActivity)state[0]).onAllowClicked();
		return null;
	}
}
