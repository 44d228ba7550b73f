package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls LifeDetailAct.showAllComments with state[0] as the activity, state[1] as the clicked view
 * and state[2] as the join point. args is ignored.
 */
public class ViewAllClickClosure extends AroundClosure {

  public ViewAllClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LifeDetailAct.showAllComments((LifeDetailAct) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
