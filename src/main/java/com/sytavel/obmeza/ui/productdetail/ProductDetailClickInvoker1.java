package com.sytavel.obmeza.ui.productdetail;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure whose run calls ProductDetailActivity2$9$1.onClickAroundBody with the View and
 * org.aspectj.lang.JoinPoint held in state.
 */
public class ProductDetailClickInvoker1 extends AroundClosure {
    public ProductDetailClickInvoker1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ProductDetailActivity2$9$1.onClickAroundBody((ProductDetailActivity2$9$1) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
