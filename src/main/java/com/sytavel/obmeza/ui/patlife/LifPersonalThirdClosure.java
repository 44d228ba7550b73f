/*
 * Keeps an activity and a join point as state; run passes them, in that order, to
 * LifPersonalAct.selectPostsTab and always returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class LifPersonalThirdClosure extends AroundClosure {
    public LifPersonalThirdClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifPersonalAct.selectPostsTab((LifPersonalAct) state[0],
                (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
