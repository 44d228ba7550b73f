package com.sytavel.obmeza.ui.productdetail;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure whose run calls ProductDetailActivity2$9$4.onClickAroundBody with the View and
 * org.aspectj.lang.JoinPoint held in state.
 */
public class ProductDetailClickInvoker4 extends AroundClosure {
    public ProductDetailClickInvoker4(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ProductDetailActivity2$9$4.onClickAroundBody((ProductDetailActivity2$9$4) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
