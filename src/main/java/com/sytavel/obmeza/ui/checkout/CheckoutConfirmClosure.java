/*
 * An AspectJ AroundClosure: when the around advice proceeds, it unpacks its captured state and
 * calls CheckoutActivity3.confirmAroundBody with it.
 */
package com.sytavel.obmeza.ui.checkout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutConfirmClosure extends AroundClosure {

    public CheckoutConfirmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The positions are fixed by the array given to the constructor: the activity, a boxed
        // boolean, the source string, then the join point. The method returns null whatever the
        // body does.
        Object[] state = this.state;
        CheckoutActivity3 ajc$this = (CheckoutActivity3) state[0];
        boolean installmentPlanChanged = Conversions.booleanValue(state[1]);
        String source = (String) state[2];
        JoinPoint ajc$thisJoinPoint = (JoinPoint) state[3];

        CheckoutActivity3.confirmAroundBody(ajc$this, installmentPlanChanged, source, ajc$thisJoinPoint);
        return null;
    }
}
