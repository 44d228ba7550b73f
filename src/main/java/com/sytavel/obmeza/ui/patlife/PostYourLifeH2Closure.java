/*
 * Unlike the void closures here, it returns the result of PostYourLifeAct.handleActionBody, which
 * is built from seven stored slots.
 */
package com.sytavel.obmeza.ui.patlife;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PostYourLifeH2Closure extends AroundClosure {
    public PostYourLifeH2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Slots 0 to 6 must be, in order, an Intent, a Context, a HashMap, three Strings and the
        // JoinPoint; a wrong type fails with ClassCastException.
        return PostYourLifeAct.handleActionBody((Intent) state2[0], (Context) state2[1], (HashMap)state2[2],
                (String) state2[3], (String) state2[4], (String) state2[5], (JoinPoint) state2[6]);
    }
}
