package com.sytavel.obmeza.ui.homelife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HomeNewPatLifeFragment.handlePostLife with state[0] as the fragment and state[1] as the join point.
 */
public class HomeNewPatLifeClosure5 extends AroundClosure {
	public HomeNewPatLifeClosure5(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HomeNewPatLifeFragment.handlePostLife((HomeNewPatLifeFragment)state[0], (JoinPoint) state[1]); return null;
	}
}
