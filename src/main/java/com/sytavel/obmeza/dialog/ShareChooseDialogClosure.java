package com.sytavel.obmeza.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure. run ignores its arguments and passes state[0] as the
 * FacebookShareChooseDialog, state[1] as the View and state[2] as the JoinPoint to
 * onClickBody. It always returns null.
 */
public class ShareChooseDialogClosure extends AroundClosure {

    public ShareChooseDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FacebookShareChooseDialog.onClickBody((FacebookShareChooseDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
