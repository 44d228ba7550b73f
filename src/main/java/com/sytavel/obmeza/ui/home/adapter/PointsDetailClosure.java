package com.sytavel.obmeza.ui.home.adapter;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for gotoPointsDetail of CheckInHolder and CreditRewardsHolder. State order is holder, JoinPoint.
 */
public class PointsDetailClosure extends AroundClosure {
    public PointsDetailClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        if (objArr2[0] instanceof CreditRewardsHolder) {
            CreditRewardsHolder.openPointsPage((CreditRewardsHolder) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        } else {
            CheckInHolder.openPointsPage((CheckInHolder) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        }
        return null;
    }
}
