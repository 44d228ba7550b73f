/*
 * AspectJ around-closure whose state holds the fragment, the clicked view and the join point; run
 * ignores its own argument and forwards them to MeasureDownDialogFragment.handleClickEvent.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class MeasureDownClickClosure extends AroundClosure {
    public MeasureDownClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeasureDownDialogFragment.handleClickEvent((MeasureDownDialogFragment) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
