package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original click body of ClickListenerCall. */
public class HomeAccountFragment4ClickInvoker extends AroundClosure {
    /**
     * state must hold, in order: the ClickListenerCall, the clicked View and the org.aspectj.lang.JoinPoint value.
     * Otherwise run() fails on a cast.
     */
    public HomeAccountFragment4ClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] env) {
        // Ignores env and always reads the constructor's array. It always returns null.
        Object[] state = this.state;
        ((ClickListenerCall) state[0]).onClick((View) state[1]);
        return null;
    }
}
