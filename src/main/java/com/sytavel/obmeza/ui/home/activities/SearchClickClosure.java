package com.sytavel.obmeza.ui.home.activities;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onClickSearch. State order is fragment, view, JoinPoint.
 */
public class SearchClickClosure extends AroundClosure {
    public SearchClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.searchClickAction((HomeMainFrg) objArr2[0], (View) objArr2[1], (org.aspectj.lang.JoinPoint) objArr2[2]);
        return null;
    }
}
