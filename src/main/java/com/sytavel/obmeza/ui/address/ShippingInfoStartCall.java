package com.sytavel.obmeza.ui.address;

import android.content.Context;

import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that runs the original start of the shipping info screen.
 */
public class ShippingInfoStartCall extends AroundClosure {
    /**
     * state must hold, in order, a Context, a ShippingInfoParams, the value given to
     * Conversions.b, an int array and a JoinPoint.
     */
    public ShippingInfoStartCall(Object[] state) {
        super(state);
    }

    /**
     * The args parameter is ignored, and null is always returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewShippingInfoActivity.startWithFlags((Context) state[0],
                (ShippingInfoParams) state[1],
                Conversions.booleanValue(state[2]),
                (int[]) state[3],
                (org.aspectj.lang.JoinPoint) state[4]);
        return null;
    }
}
