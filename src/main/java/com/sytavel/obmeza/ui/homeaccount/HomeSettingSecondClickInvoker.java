package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs an original click body of HomeSettingActivity. */
public class HomeSettingSecondClickInvoker extends AroundClosure {
    /**
     * state must hold the HomeSettingActivity, then the clicked View, then the org.aspectj.lang.JoinPoint value. Other
     * orders fail on a cast.
     */
    public HomeSettingSecondClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] env) {
        // env is ignored; only the constructor's array is used. It always returns null.
        Object[] state = this.state;
        HomeSettingActivity.trackUserRowClick((HomeSettingActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
