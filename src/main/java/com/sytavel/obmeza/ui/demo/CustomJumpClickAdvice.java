/*
 * A closure that calls CustomJumpActivity.openCustomActivity with the activity, view and join
 * point that CustomJumpActivity.onClick stored in its state array. The args passed to run are not
 * read.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomJumpClickAdvice extends AroundClosure {
    public CustomJumpClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomJumpActivity.openCustomActivity((CustomJumpActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
