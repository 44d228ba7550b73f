package com.sytavel.obmeza.ui.home.activities;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onIvCheckInLeftClicked. State order is fragment, JoinPoint.
 */
public class CheckInClickClosure extends AroundClosure {
    public CheckInClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.checkInClickAction((HomeMainFrg) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
