/*
 * AspectJ around-advice closure that runs the add-address click by calling
 * PaymentInfoFragment4.handleAddAddressClick. Its state must hold the fragment at index 0 and the
 * join point at index 1. The args given to run are ignored, and run returns null.
 */
package com.sytavel.obmeza.ui.payment;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class AddAddressClickClosure extends AroundClosure {
    public AddAddressClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PaymentInfoFragment4.handleAddAddressClick((PaymentInfoFragment4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
