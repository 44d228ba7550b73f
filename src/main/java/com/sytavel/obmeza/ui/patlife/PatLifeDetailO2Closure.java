/*
 * Holds the activity, a boxed boolean and a JoinPoint, and when run, passes them to
 * PatLifeDetailActivity.showShareDialog.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PatLifeDetailO2Closure extends AroundClosure {
    public PatLifeDetailO2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Conversions.booleanValue unboxes slot 1, so slot 1 must hold a Boolean.
        PatLifeDetailActivity.showShareDialog((PatLifeDetailActivity) state2[0], Conversions.booleanValue(state2[1]), (JoinPoint) state2[2]);
        return null;
    }
}
