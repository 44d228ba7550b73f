/*
 * AspectJ around-closure holding the guide dialog, the clicked view and the join point; run
 * ignores its own argument and passes them to MeasureGuideDialog.handleClickEvent.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class MeasureGuideClickClosure extends AroundClosure {
    public MeasureGuideClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeasureGuideDialog.handleClickEvent((MeasureGuideDialog) state[0],(View)state[1],(org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
