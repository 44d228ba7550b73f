package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs onLongClickAdvice with state ordered instance, view, join point. The result is boxed
 * through Conversions.a and returned.
 */
public class LifeDetailItemClickResultClosure extends AroundClosure {
    public LifeDetailItemClickResultClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] es) {
        Object[] state = this.state;
        return Conversions.booleanObject(LifeDetailAct$7$2.onLongClickAdvice((LifeDetailAct$7$2) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]));
    }
}
