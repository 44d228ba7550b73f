/*
 * An AspectJ around closure that carries a follow click's arguments in its inherited state array.
 * When run, it passes them on to the view holder's static click handler.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeFollowUserClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The slot order is fixed: 0 is the view holder, 1 is the clicked view and 2 is the join
        // point. The array is cast back in that order, so it must be built the same way.
        Object[] state = this.state;
        LifeFollowUserViewHolder.handleFollowClick(
            (LifeFollowUserViewHolder) state[0],
            (View) state[1],
            (JoinPoint) state[2]);
        // The handler returns nothing, so the closure returns null to the around advice.
        return null;
    }

    public LifeFollowUserClosure(Object[] state) {
        super(state);
    }
}
