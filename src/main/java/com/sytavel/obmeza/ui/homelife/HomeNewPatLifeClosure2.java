package com.sytavel.obmeza.ui.homelife;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HomeNewPatLifeFragment.handleLifeClick; state[1] is the View and state[2] the join point.
 */
public class HomeNewPatLifeClosure2 extends AroundClosure {
	public HomeNewPatLifeClosure2(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HomeNewPatLifeFragment.handleLifeClick((HomeNewPatLifeFragment)state[0], (View) state[1], (JoinPoint) state[2]); return null;
	}
}
