package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs an original click body of HomeSettingActivity. */
public class HomeSettingFifthClickInvoker extends AroundClosure {
    /**
     * shadows becomes state and must hold the HomeSettingActivity, the clicked View and the org.aspectj.lang.JoinPoint
     * value, in that order.
     */
    public HomeSettingFifthClickInvoker(Object[] shadows) {
        super(shadows);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; only the stored array is read. It always returns null.
        Object[] shadows = this.state;
        HomeSettingActivity.onLogoutRequested((HomeSettingActivity) shadows[0], (View) shadows[1], (org.aspectj.lang.JoinPoint) shadows[2]);
        return null;
    }
}
