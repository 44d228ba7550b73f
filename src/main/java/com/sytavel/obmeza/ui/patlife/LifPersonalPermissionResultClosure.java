/*
 * run feeds the stored state to LifPersonalAct.launchWithFlags as a Context, an int unboxed from
 * state[1] by Conversions.intValue, an int array and the join point, then returns null, so the
 * array must be built in exactly that order.
 */
package com.sytavel.obmeza.ui.patlife;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LifPersonalPermissionResultClosure extends AroundClosure {
    public LifPersonalPermissionResultClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifPersonalAct.launchWithFlags((Context) state[0],
                Conversions.intValue(state[1]),
                (int[]) state[2],
                (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
