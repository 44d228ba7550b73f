/*
 * An AspectJ around-advice closure that calls OrderShippingInfoFragment.handleClick with the
 * captured state. Its run() parameter is unused; slots 0, 1 and 2 of this.state are cast to the
 * fragment, the View and the JoinPoint.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class OrderShippingInfoInvoker extends AroundClosure {
    public OrderShippingInfoInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Always returns null, so the wrapped click method is treated as returning nothing.
        OrderShippingInfoFragment.handleClick((OrderShippingInfoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
