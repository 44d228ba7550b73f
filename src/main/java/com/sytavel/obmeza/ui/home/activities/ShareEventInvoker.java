package com.sytavel.obmeza.ui.home.activities;

import com.sytavel.obmeza.bean.ShareBeans;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.b_2;

/**
 * Closure that replays CustomEventFrg.fetchInviteCodeAndShare with arguments captured in state.
 */
public class ShareEventInvoker extends AroundClosure
{
	public ShareEventInvoker(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		// State order is fixed: index 0 the fragment, 2 the ShareBeans, 3 the callback. A
		// different order fails with ClassCastException.
		CustomEventFrg.fetchInviteCodeAndShare((CustomEventFrg) state[0], b_2.b(state[1]), (ShareBeans) state[2], (org.aspectj.lang.JoinPoint) state[3]);
		return null;
	}
}
