/*
 * Holds the listener, view and join point captured for an intercepted click, and run replays the
 * plain click body with them when the aspect invokes it.
 */
package com.sytavel.obmeza.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutGroup$1$AjcClosure1 extends AroundClosure {
    public CheckoutGroup$1$AjcClosure1(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objectArr) {
        Object[] state = this.state;
        CheckoutGroup$1.onClick_aroundBody0((CheckoutGroup$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
