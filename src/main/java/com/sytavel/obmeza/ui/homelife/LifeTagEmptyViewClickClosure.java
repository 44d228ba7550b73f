/*
 * Holds the fragment and its join point in state and, when run, calls
 * LifeTagFragment.reloadOnEmptyClick with them, returning null.
 */
package com.sytavel.obmeza.ui.homelife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeTagEmptyViewClickClosure extends AroundClosure {
	public LifeTagEmptyViewClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		LifeTagFragment.reloadOnEmptyClick((LifeTagFragment)state[0], (JoinPoint) state[1]); return null;
	}
}
