package com.sytavel.obmeza.ui.view.lottie;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/*
 * around-advice closure for the click handler of FaveView
 */
public class FaveClickClosure
        extends AroundClosure {
    public FaveClickClosure( Object[] paramArrayOfObject ) {
        super( paramArrayOfObject );
    }

    @Override
    public Object run( Object[] paramArrayOfObject ) {
        // The argument is ignored. The state must be handler, clicked View, JoinPoint in that
        // order, or the casts throw.
        Object[] state = this.state;
        FaveView$2.onClickAction( (FaveView$2) state[ 0 ],
                (View) state[ 1 ], (JoinPoint) state[ 2 ] );
        // The click handler yields no value.
        return null;
    }
}
