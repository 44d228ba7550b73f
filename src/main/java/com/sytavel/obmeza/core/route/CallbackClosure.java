/*
 * Closure whose run passes the join point stored at state index 0 to ActivityDummy.runBody,
 * ignoring the arguments it is given, and returns null.
 */
package com.sytavel.obmeza.core.route;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CallbackClosure extends AroundClosure {
    public CallbackClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityDummy.runBody((JoinPoint) state[0]);
        return null;
    }
}
