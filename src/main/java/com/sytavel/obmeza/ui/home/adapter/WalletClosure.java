package com.sytavel.obmeza.ui.home.adapter;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for gotoWallet. State order is holder, JoinPoint.
 */
public class WalletClosure extends AroundClosure {
    public WalletClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        CheckInHolder.openWalletPage((CheckInHolder) objArr2[0], (org.aspectj.lang.JoinPoint) objArr2[1]);
        return null;
    }
}
