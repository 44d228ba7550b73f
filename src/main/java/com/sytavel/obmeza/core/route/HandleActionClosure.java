/*
 * Carries ten values for ActivityDummy.handleWithLoginBody: the dummy, a boolean boxed at index 1
 * and unboxed with Conversions.booleanValue, the routing arguments, the int flag array and, last,
 * the join point. run always returns null, so no handler result reaches the caller through it.
 */
package com.sytavel.obmeza.core.route;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.json.JSONObject;

public class HandleActionClosure extends AroundClosure {
    public HandleActionClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityDummy.handleWithLoginBody((ActivityDummy) state[0], Conversions.booleanValue(state[1]), (Context) state[2], (HashMap) state[3], (String) state[4], (String) state[5], (String) state[6], (JSONObject) state[7], (int[]) state[8], (JoinPoint) state[9]);
        return null;
    }
}
