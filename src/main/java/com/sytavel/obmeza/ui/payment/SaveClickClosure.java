package com.sytavel.obmeza.ui.payment;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the save handler. state[0] is the fragment and state[1] the join point. args is ignored.
 */
public class SaveClickClosure extends AroundClosure {
    public SaveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PaymentInfoFragment4.handleSaveClick((PaymentInfoFragment4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
