/*
 * Closure through which Routing.invokeHandleActionAfterLogin gets its result. run calls
 * Routing.proceedAfterLogin with the nine stored values and boxes the boolean with
 * Conversions.booleanObject, which the caller unboxes again. The state order is fixed by the array
 * Routing builds.
 */
package com.sytavel.obmeza.core.route;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import java.util.HashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.json.JSONObject;

public class InvokeHandleActionClosure extends AroundClosure {
    public InvokeHandleActionClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(Routing.proceedAfterLogin((ActivityDummy) state[0], (Context) state[1], (HashMap) state[2], (String) state[3], (String) state[4], (String) state[5], (JSONObject) state[6], (int[]) state[7], (JoinPoint) state[8]));
    }
}
