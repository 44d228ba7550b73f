/*
 * An AspectJ around-closure for the filter button click. run ignores its arguments and calls
 * NewShoppingCartAddItemActivity.onFilterButtonClick with state[0..2], cast to the activity, the
 * clicked View and the JoinPoint in that order.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class AddItemClickAdvice extends AroundClosure  {

    public AddItemClickAdvice(Object[] state) {
        super(state);

    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewShoppingCartAddItemActivity.onFilterButtonClick((NewShoppingCartAddItemActivity)state[0], (View)state[1],(org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}
