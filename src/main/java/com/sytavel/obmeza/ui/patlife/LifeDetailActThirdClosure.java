/*
 * Keeps an activity and a join point as state; run hands them in order to
 * LifeDetailAct.shareLifePost and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeDetailActThirdClosure extends AroundClosure {
    public LifeDetailActThirdClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.shareLifePost((LifeDetailAct) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
