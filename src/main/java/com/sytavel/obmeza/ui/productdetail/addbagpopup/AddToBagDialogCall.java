/*
 * AspectJ around closure: run calls AddToBagDialog.faveButtonClickedBody with the dialog and join
 * point held in state slots 0 and 1, ignores its own arguments and returns null.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class AddToBagDialogCall extends AroundClosure {
    public AddToBagDialogCall(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] array) {
        Object[] state = this.state;
        AddToBagDialog.faveButtonClickedBody((AddToBagDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
