/*
 * Stores an activity and a join point; run calls LifeDetailAct.loginCheckedComment with state[0]
 * and state[1] and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeDetailActFirstClosure extends AroundClosure {
    public LifeDetailActFirstClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.loginCheckedComment((LifeDetailAct) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
