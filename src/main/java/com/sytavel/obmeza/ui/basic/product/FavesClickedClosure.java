/*
 * Carries a ProductCellVH, the clicked View and its JoinPoint in the state array. run unpacks them
 * in that order, calls onFavesClicked_aroundBody0 and returns null.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class FavesClickedClosure extends AroundClosure {

    public FavesClickedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProductCellVH.onFavesClicked_aroundBody0((ProductCellVH) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
