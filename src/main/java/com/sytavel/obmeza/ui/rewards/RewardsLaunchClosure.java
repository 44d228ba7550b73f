/*
 * Holds the launch arguments in an array and, when run, passes them in order (context, page index,
 * voucher ids, flags, join point) to the activity's start method, returning null.
 */
package com.sytavel.obmeza.ui.rewards;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RewardsLaunchClosure extends AroundClosure {

    public RewardsLaunchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RewardsListAct.startWithVouchers((Context) state[0], Conversions.intValue(state[1]), (String) state[2], (int[]) state[3], (JoinPoint) state[4]);
        return null;
    }
}
