package com.sytavel.obmeza.ui.home.activities;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onActionClicked. State order is fragment, JoinPoint.
 */
public class ActionClickClosure extends AroundClosure {
    public ActionClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.scrollToTopAction((HomeMainFrg) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
