/*
 * AspectJ around-advice closure that runs the done click by calling
 * PaymentInfoFragment4.handleDoneClick. Its state must hold the fragment, then the clicked View,
 * then the join point. The run args are ignored, and run returns null.
 */
package com.sytavel.obmeza.ui.payment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class DoneClickClosure extends AroundClosure {
    public DoneClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PaymentInfoFragment4.handleDoneClick((PaymentInfoFragment4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
