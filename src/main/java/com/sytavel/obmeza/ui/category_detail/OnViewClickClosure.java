/*
 * Wraps an intercepted click as an AspectJ around-closure whose run ignores its arguments and
 * passes the captured activity, view and join point from state slots 0, 1 and 2 to the activity's
 * static click handler.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class OnViewClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public OnViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewProductCategoryDetailActivity.handleClick((NewProductCategoryDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;

    }
}
