/*
 * Stores an activity and a join point; run ignores its argument, calls
 * LifPersonalAct.followUserClicked with state[0] and state[1], and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class LifPersonalFirstClosure extends AroundClosure {
    public LifPersonalFirstClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifPersonalAct.followUserClicked((LifPersonalAct) state[0],
                (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
