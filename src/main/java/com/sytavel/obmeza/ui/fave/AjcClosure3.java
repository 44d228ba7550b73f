package com.sytavel.obmeza.ui.fave;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure that runs SoldOutProductTipsVH.trackUnfoldClick with the holder, the clicked view
 * and the join point from state slots 0, 1 and 2.
 */
public class AjcClosure3 extends AroundClosure {
    public AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        SoldOutProductTipsVH.trackUnfoldClick((SoldOutProductTipsVH) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
