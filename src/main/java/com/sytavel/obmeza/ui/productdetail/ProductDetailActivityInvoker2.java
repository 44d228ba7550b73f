package com.sytavel.obmeza.ui.productdetail;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * AroundClosure that runs ProductDetailActivity2.productShareBody with the activity and org.aspectj.lang.JoinPoint from state
 * slots 0 and 1.
 */
public class ProductDetailActivityInvoker2 extends AroundClosure {
    public ProductDetailActivityInvoker2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ProductDetailActivity2.productShareBody((ProductDetailActivity2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
