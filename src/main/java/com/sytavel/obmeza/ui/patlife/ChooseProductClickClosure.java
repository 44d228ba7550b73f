/*
 * Wraps a call for the aspect runtime: run ignores its own argument, passes the stored state
 * (activity, view, join point, in that order) to ChooseProductActivity.handleDoneClick, and
 * returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ChooseProductClickClosure extends AroundClosure {
    public ChooseProductClickClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        ChooseProductActivity.handleDoneClick((ChooseProductActivity) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
