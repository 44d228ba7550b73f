package com.sytavel.obmeza.ui.home.activities;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for onIvNotificationClicked. State order is fragment, JoinPoint.
 */
public class NotificationClickClosure extends AroundClosure {
    public NotificationClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HomeMainFrg.notificationClickAction((HomeMainFrg) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
