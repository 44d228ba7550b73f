/*
 * Holds an activity, a view and a join point in its state array and, when run, hands them in that
 * order to LifPersonalAct.openFollowersList, then returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class LifPersonalClickClosure extends AroundClosure {
    public LifPersonalClickClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifPersonalAct.openFollowersList((LifPersonalAct) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
