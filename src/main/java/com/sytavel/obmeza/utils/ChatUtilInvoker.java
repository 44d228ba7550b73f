/*
 * An AspectJ around-closure: run ignores its argument and calls ChatUtil.startLiveChat with the
 * Context and JoinPoint held at indexes 0 and 1 of the stored state, then returns null.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ChatUtilInvoker extends AroundClosure {

    public ChatUtilInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] ajc$args = this.state;
        ChatUtil.startLiveChat((Context) ajc$args[0], (JoinPoint) ajc$args[1]);
        return null;
    }
}
