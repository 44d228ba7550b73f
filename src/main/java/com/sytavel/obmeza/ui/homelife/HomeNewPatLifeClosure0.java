package com.sytavel.obmeza.ui.homelife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HomeNewPatLifeFragment.handleProfileClick with state[0] as fragment and state[1] as join point.
 */
public class HomeNewPatLifeClosure0 extends AroundClosure {
	public HomeNewPatLifeClosure0(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HomeNewPatLifeFragment.handleProfileClick((HomeNewPatLifeFragment)state[0], (JoinPoint) state[1]); return null;
	}
}
