/*
 * AspectJ around-closure whose state array holds the activity and the clicked view; run ignores
 * its own argument and calls MeasureActivity.onClick with them.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class MeasureActivityClickClosure extends AroundClosure {
    public MeasureActivityClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MeasureActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
