package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for the check-in button click. State order is listener, view, JoinPoint.
 */
public class CheckInClickClosure extends AroundClosure {
    public CheckInClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        CheckInButtonClickListener.handleClick((CheckInButtonClickListener) objArr2[0], (View) objArr2[1], (org.aspectj.lang.JoinPoint) objArr2[2]);
        return null;
    }
}
