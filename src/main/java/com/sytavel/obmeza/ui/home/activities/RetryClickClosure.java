package com.sytavel.obmeza.ui.home.activities;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onLayoutRetryClicked. State order is fragment, JoinPoint.
 */
public class RetryClickClosure extends AroundClosure {
    public RetryClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.retryClickAction((HomeMainFrg) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
