/*
 * Defers PatLifeDetailActivity.handleViewClick until the aspect runs the closure, then feeds it
 * the activity, the View and the JoinPoint stored at construction.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PatLifeDetailP2Closure extends AroundClosure {
    public PatLifeDetailP2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        PatLifeDetailActivity.handleViewClick((PatLifeDetailActivity) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
