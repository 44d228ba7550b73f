/*
 * Packs a PatLifeHotHeadHolder and its JoinPoint into an AspectJ around-closure; run ignores its
 * argument, forwards the stored pair to requestFollow and returns null.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HotHeadFollowClosure extends AroundClosure {
    public HotHeadFollowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PatLifeHotHeadHolder.requestFollow((PatLifeHotHeadHolder) state[0], (JoinPoint) state[1]);
        return null;
    }
}
