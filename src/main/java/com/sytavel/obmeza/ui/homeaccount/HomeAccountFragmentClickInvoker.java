package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original click body of HomeAccountFragment. */
public class HomeAccountFragmentClickInvoker extends AroundClosure {
    /**
     * state must hold the HomeAccountFragment, then the clicked View, then the org.aspectj.lang.JoinPoint value. Other
     * orders fail on a cast.
     */
    public HomeAccountFragmentClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] env) {
        // env is ignored; only the constructor's array is used. It always returns null.
        Object[] state = this.state;
        ((HomeAccountFragment) state[0]).onAccountClick((View) state[1]);
        return null;
    }
}
