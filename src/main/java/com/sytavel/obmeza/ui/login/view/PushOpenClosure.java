/*
 * Closure passed to the permissions aspect: its state holds the GuideScreen and the join point,
 * and run forwards both to handlePushOpen and returns null.
 */
package com.sytavel.obmeza.ui.login.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushOpenClosure
        extends AroundClosure {
    public PushOpenClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run
            (Object[] objArr) {
        GuideScreen.handlePushOpen((GuideScreen) this.state[0],
                (JoinPoint) this.state[1]);
        return null;
    }
}
