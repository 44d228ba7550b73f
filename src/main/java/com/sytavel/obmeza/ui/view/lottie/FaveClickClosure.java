/*
 * AspectJ around-closure whose run() calls onClick with the listener and the view captured in its
 * state.
 */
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
        // Slot 0 must hold the View.OnClickListener and slot 1 the View; other types fail the
        // casts with ClassCastException.
        Object[] state = this.state;
        ((View.OnClickListener) state[ 0 ]).onClick( (View) state[ 1 ] );
        return null;
    }
}
