/*
 * AspectJ around closure whose run passes GlobalDialogMgr.runWithJoinPoint the manager and join
 * point stored in the constructor array, ignoring run's own argument and returning null.
 */
package com.sytavel.obmeza.core.business;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class GlobalDialogClosure extends AroundClosure {
    public GlobalDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] states) {
        GlobalDialogMgr.runWithJoinPoint((GlobalDialogMgr) state[0], (JoinPoint) state[1]);
        return null;
    }
}
