package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs tv_comment (empty) with state[0] as the activity and state[1] as the join point.
 */
public class LifeDetailActSixthClosure extends AroundClosure {
    public LifeDetailActSixthClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.tv_comment((LifeDetailAct) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
