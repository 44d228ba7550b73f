/*
 * Stores the activity and a JoinPoint, and when run, calls PatLifeDetailActivity.openCommentDialog
 * with them.
 */
package com.sytavel.obmeza.ui.patlife;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PatLifeDetailT2Closure extends AroundClosure {
    public PatLifeDetailT2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // This closure stores two slots, not three, because no View is passed on.
        PatLifeDetailActivity.openCommentDialog((PatLifeDetailActivity) state2[0], (JoinPoint) state2[1]);
        return null;
    }
}
