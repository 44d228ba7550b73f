package com.sytavel.obmeza.ui.home.activities;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onIvExpandArrowClicked. State order is fragment, view, JoinPoint.
 */
public class ExpandArrowClickClosure extends AroundClosure {
    public ExpandArrowClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.expandArrowClickAction((HomeMainFrg) objArr2[0], (View) objArr2[1], (org.aspectj.lang.JoinPoint) objArr2[2]);
        return null;
    }
}
