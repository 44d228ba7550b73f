/*
 * Holds an activity, a view and a join point in its state array; run casts them in that order,
 * passes them to LifeDetailAct.showAllComments, and returns null.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class LifeDetailActClickHandlerClosure extends AroundClosure {
    public LifeDetailActClickHandlerClosure(Object[] objArray) {
        super(objArray);
    }

    @Override
    public Object run(Object[] o) {
        Object[] state = this.state;
        LifeDetailAct.showAllComments((LifeDetailAct) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
