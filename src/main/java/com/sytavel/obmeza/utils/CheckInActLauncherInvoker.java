/*
 * An AspectJ around-closure whose run ignores its argument and passes the stored state to
 * CheckInActLauncher.openFlutterRoute: a Context, a route String and a JoinPoint at indexes 0 to
 * 2. It returns null.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CheckInActLauncherInvoker extends AroundClosure {

    public CheckInActLauncherInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] ajc$args = this.state;
        CheckInActLauncher.openFlutterRoute((Context) ajc$args[0], (String) ajc$args[1], (JoinPoint) ajc$args[2]);
        return null;
    }
}
