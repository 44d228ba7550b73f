/*
 * Carries a ProductLunaCellVH, the clicked View and its JoinPoint in the state array. run unpacks
 * them in that order, calls onFaveViewClick and returns null.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class LunaCellClickClosure extends AroundClosure {

    public LunaCellClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductLunaCellVH.onFaveViewClick((ProductLunaCellVH) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
