/*
 * Lets an around advice continue into WalletApplyDialogB's click handling by unpacking the saved
 * call arguments.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the original click body of WalletApplyDialogB.
public class WalletApplyClosure extends AroundClosure {
    public WalletApplyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds, in order, the dialog, the clicked View and the JoinPoint; any other layout
        // fails these casts.
        WalletApplyDialogB dialog = (WalletApplyDialogB) this.state[0];
        WalletApplyDialogB.handleDialogClick(dialog, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
