package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs onClickAdvice. The state array must hold the LifeDetailAct$7$1 instance, the view, then
 * the join point.
 */
public class LifeDetailItemClickClosure extends AroundClosure {
    public LifeDetailItemClickClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] es) {
        Object[] state = this.state;
        LifeDetailAct$7$1.onClickAdvice((LifeDetailAct$7$1) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
