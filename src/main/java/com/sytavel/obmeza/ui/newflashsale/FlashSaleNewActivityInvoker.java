package com.sytavel.obmeza.ui.newflashsale;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FlashSaleNewActivityInvoker extends AroundClosure {

    public FlashSaleNewActivityInvoker(Object[] constructorArgs) {
        super(constructorArgs);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the activity, the converted argument and the join point
        Object[] state = this.state;
        // The indexes must match the order the state array was filled in. The body
        // eventShareBody returns nothing, so run always returns null.
        FlashSaleNewActivity.eventShareBody((FlashSaleNewActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
