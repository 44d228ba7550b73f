/*
 * Defers PostYourLifeAct.startActivityInternal, unpacking an Activity, a String, an int array and
 * the JoinPoint from the array given at construction.
 */
package com.sytavel.obmeza.ui.patlife;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PostYourLifeV2Closure extends AroundClosure {
    public PostYourLifeV2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        PostYourLifeAct.startActivityInternal((Activity) state2[0], (String) state2[1], (int[]) state2[2], (JoinPoint) state2[3]);
        return null;
    }
}
