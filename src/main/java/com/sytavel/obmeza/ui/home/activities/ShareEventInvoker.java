package com.sytavel.obmeza.ui.home.activities;

import com.sytavel.obmeza.bean.ShareBeans;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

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
		// State order is fixed: index 0 the fragment, 1 the popup flag, 2 the ShareBeans; index 3,
		// the join point, is not passed on. A different order fails with ClassCastException.
		CustomEventFrg.fetchInviteCodeAndShare((CustomEventFrg) state[0], Conversions.booleanValue(state[1]), (ShareBeans) state[2]);
		return null;
	}
}
