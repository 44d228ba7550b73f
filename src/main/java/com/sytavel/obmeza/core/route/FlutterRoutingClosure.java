/*
 * Defers opening a Flutter page until the aspect proceeds: run casts the four stored values and
 * calls FlutterRouting.openFlutterPageWithCallback, ignoring its own arguments. A wrong order or
 * type in the constructor array fails with ClassCastException only when run is called, not at
 * construction.
 */
package com.sytavel.obmeza.core.route;

import android.content.Context;
import android.os.Bundle;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * State order is context, page string, Bundle, join point, matching FlutterRouting.openFlutterPageWithCallback's
 * parameters.
 */
public class FlutterRoutingClosure extends AroundClosure {
    public FlutterRoutingClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        FlutterRouting.openFlutterPageWithCallback((Context) state[0], (String) state[1], (Bundle) state[2], (JoinPoint) state[3]);
        return null;
    }
}
