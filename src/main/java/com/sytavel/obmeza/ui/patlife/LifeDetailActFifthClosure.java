/*
 * Stores an activity and a join point; run calls LifeDetailAct.loginCheckedFollow with state[0]
 * and state[1] and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeDetailActFifthClosure extends AroundClosure {
    public LifeDetailActFifthClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.loginCheckedFollow((LifeDetailAct) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
