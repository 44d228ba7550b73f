package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs handleButtonClick. The state array must be ordered activity, view, join point.
 */
public class LifeDetailActClickClosure extends AroundClosure {
    public LifeDetailActClickClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.handleButtonClick((LifeDetailAct) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
