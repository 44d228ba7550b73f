package com.sytavel.obmeza.ui.productdetail;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure that runs ProductDetailActivity2.faveButtonClickedBody with the activity and org.aspectj.lang.JoinPoint from state
 * slots 0 and 1.
 */
public class ProductDetailActivityInvoker0 extends AroundClosure {
    public ProductDetailActivityInvoker0(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ProductDetailActivity2.faveButtonClickedBody((ProductDetailActivity2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
