/*
 * An AspectJ around-advice closure that calls NewShippingInfoFragment.onSaveClickAspect with the
 * state captured when it was built. run() ignores its own argument and reads this.state, whose
 * slots must hold the fragment, the clicked View and the JoinPoint in that order.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class NewShippingInfoInvoker extends AroundClosure {
    public NewShippingInfoInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        // Each slot is cast to a fixed type, so a state array in another order throws
        // ClassCastException here.
        NewShippingInfoFragment.onSaveClickAspect((NewShippingInfoFragment) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
