/*
 * AspectJ around-closure whose state holds the builder and the join point; run ignores its own
 * argument and calls MeasureStartBuilder.launchMeasure with them.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import org.aspectj.runtime.internal.AroundClosure;

public class MeasureStartClosure extends AroundClosure {
    public MeasureStartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeasureStartBuilder.launchMeasure((MeasureStartBuilder) state[0],(org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
