/*
 * AspectJ around-advice closure: run ignores its args and calls FlutterGenerator.shareWithTracking
 * with the instance, context, two strings and join point, packed into state in that order.
 */
package com.sytavel.obmeza.flutter;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

public class FlutterGeneratorMInvoker
        extends org.aspectj.runtime.internal.AroundClosure {
    public FlutterGeneratorMInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FlutterGenerator.shareWithTracking((FlutterGenerator) state[0], (Context) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
