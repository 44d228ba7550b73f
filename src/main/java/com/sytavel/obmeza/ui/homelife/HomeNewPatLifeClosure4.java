package com.sytavel.obmeza.ui.homelife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HomeNewPatLifeFragment.handleMessageClick with state[0] as the fragment and state[1] as the join point.
 */
public class HomeNewPatLifeClosure4 extends AroundClosure {
	public HomeNewPatLifeClosure4(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HomeNewPatLifeFragment.handleMessageClick((HomeNewPatLifeFragment)state[0], (JoinPoint) state[1]); return null;
	}
}
