/*
 * Continuation for an AspectJ around advice: the state array holds the dialog, the clicked View
 * and the JoinPoint, and run passes them to AddCartSuccessDialog.handleDialogClick and returns
 * null.
 */
package com.sytavel.obmeza.ui.dialog;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class AddCartSuccessDialogClosure extends AroundClosure {


    public AddCartSuccessDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddCartSuccessDialog.handleDialogClick((AddCartSuccessDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
