/*
 * Closure that WalletAct.launch hands to DoCheckIfLoginBeforeAspect; state holds the context,
 * entry page, flags and join point in that order, and run unpacks them into startActivity2.
 */
package com.sytavel.obmeza.ui.wallet;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LaunchClosure extends AroundClosure {
    public LaunchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WalletAct.startActivity2((Context) state[0], (String) state[1], (int[]) state[2], (JoinPoint) state[3]);
        return null;
    }
}
