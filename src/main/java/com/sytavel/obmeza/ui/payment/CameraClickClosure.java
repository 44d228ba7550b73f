/*
 * AspectJ around-advice closure that runs the camera click by calling
 * PaymentInfoFragment4.handleCameraClick. Its state must hold the fragment at index 0 and the join
 * point at index 1. The args given to run are ignored, and run returns null.
 */
package com.sytavel.obmeza.ui.payment;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CameraClickClosure extends AroundClosure {
    public CameraClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PaymentInfoFragment4.handleCameraClick((PaymentInfoFragment4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
