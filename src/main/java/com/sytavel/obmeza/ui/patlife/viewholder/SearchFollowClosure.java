/*
 * Holds a PatLifeSearchHolder and a JoinPoint as closure state; run ignores its argument, casts
 * state[0] and state[1] back, calls toggleFollow and returns null.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchFollowClosure extends AroundClosure {
    public SearchFollowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PatLifeSearchHolder.toggleFollow((PatLifeSearchHolder) state[0], (JoinPoint) state[1]);
        return null;
    }
}
