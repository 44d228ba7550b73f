/*
 * Stores an activity and a join point; run ignores its argument, calls
 * PatLifeDetailActivity.followPost with state[0] and state[1], and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.runtime.internal.AroundClosure;

public class PatLifeDetailClosure extends AroundClosure {
    public PatLifeDetailClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        PatLifeDetailActivity.followPost((PatLifeDetailActivity) state[0],
                (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
