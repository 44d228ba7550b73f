/*
 * AspectJ around-closure that, when run, ignores its arguments, passes the context, route string
 * and join point from state slots 0, 1 and 2 to CheckInActLauncher.openFlutterRouteFallback, and
 * returns null.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class CheckInActClosure extends AroundClosure {
    public CheckInActClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object context = this.state[0];
        Object route = this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        CheckInActLauncher.openFlutterRouteFallback((Context) context, (String) route, joinPoint);
        return null;
    }
}
