package com.sytavel.obmeza.ui.homelife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs HomeLifeInnerFrg.runGetDataAdvice. state[0] is the fragment and state[1] the join point.
 */
public class EmptyViewClickClosure extends AroundClosure {
    public EmptyViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeLifeInnerFrg.runGetDataAdvice((HomeLifeInnerFrg) state[0], (JoinPoint) state[1]);
        return null;
    }
}
