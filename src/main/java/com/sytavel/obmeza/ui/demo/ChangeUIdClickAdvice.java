/*
 * A closure that, when run, unpacks the state array filled in by ChangeUIdActivity.onClick and
 * calls saveChangeIds with it.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeUIdClickAdvice extends AroundClosure {
    public ChangeUIdClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChangeUIdActivity.saveChangeIds((ChangeUIdActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        // The wrapped action returns void, so run always yields null.
        return null;
    }
}
