/*
 * Wraps a callback and a join point as AspectJ closure state. When the aspect runs it, run ignores
 * its own arguments and passes the stored pair to Routing.invokeCallbackAfterLogin.
 */
package com.sytavel.obmeza.core.route;

import org.aspectj.lang.JoinPoint;

import callback.ActionCallback;

import org.aspectj.runtime.internal.AroundClosure;

public class CallbackAfterLoginClosure extends AroundClosure {
    public CallbackAfterLoginClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        Routing.invokeCallbackAfterLogin((ActionCallback) state[0], (JoinPoint) state[1]);
        return null;
    }
}
