package com.sytavel.obmeza.ui.homeaccount;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs an original HomeSettingActivity body taking no view. */
public class HomeSettingFourthClickInvoker extends AroundClosure {
    /**
     * state has two slots, the HomeSettingActivity and the org.aspectj.lang.JoinPoint value. Unlike the others, it has
     * no View slot.
     */
    public HomeSettingFourthClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] env) {
        // env is ignored; only the constructor's array is used. It always returns null.
        Object[] state = this.state;
        HomeSettingActivity.openAccountDeletion((HomeSettingActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
