/*
 * Wraps a call to LifPersonalAct.openFollowingList so the aspect can run it later, unpacking the
 * activity, the clicked View and the JoinPoint from the closure's state array.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class LifPersonalB2Closure extends AroundClosure {
    public LifPersonalB2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // The array comes from the constructor, not from run's argument, in the order activity,
        // View, JoinPoint.
        LifPersonalAct.openFollowingList((LifPersonalAct) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
