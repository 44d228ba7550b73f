/*
 * ProductThreeCellVH.onFavesClicked passes this closure to the login-check aspect. run unpacks the
 * cell, view and JoinPoint and calls checkFaveClick, returning null.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ThreeCellFavesClosure extends AroundClosure {

    public ThreeCellFavesClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductThreeCellVH.checkFaveClick((ProductThreeCellVH) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
