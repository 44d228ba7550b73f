/*
 * Closure holding a context at state index 0 and a join point at index 1. run passes them to
 * ActivityDummy.startWithContextBody and returns null, so the constructor array must follow that
 * order.
 */
package com.sytavel.obmeza.core.route;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ContextCallbackClosure extends AroundClosure {
    public ContextCallbackClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityDummy.startWithContextBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }
}
