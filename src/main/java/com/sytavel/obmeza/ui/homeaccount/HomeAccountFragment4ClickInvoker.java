package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original click body of HomeAccountFragment$4. */
public class HomeAccountFragment4ClickInvoker extends AroundClosure {
    /**
     * state must hold, in order: the HomeAccountFragment$4, the clicked View and the org.aspectj.lang.JoinPoint value.
     * Otherwise run() fails on a cast.
     */
    public HomeAccountFragment4ClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] env) {
        // Ignores env and always reads the constructor's array. It always returns null.
        Object[] state = this.state;
        HomeAccountFragment$4.handleClick((HomeAccountFragment$4) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
