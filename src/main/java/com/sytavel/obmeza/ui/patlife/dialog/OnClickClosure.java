/*
 * AspectJ around-closure for PostChooseProductDialog's click. Its state array holds the dialog,
 * the clicked View and the JoinPoint in that order, and run forwards them to handleClick.
 */
package com.sytavel.obmeza.ui.patlife.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PostChooseProductDialog.handleClick((PostChooseProductDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        // The advised onClick is void, so there is no result to pass back.
        return null;
    }
}
