package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the call to onPostViewClick. The slots are the activity, the clicked view and the join
 * point; run's args are ignored.
 */
public class PostYourLifeActClickClosure extends AroundClosure {

  public PostYourLifeActClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PostYourLifeAct.onPostViewClick((PostYourLifeAct) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
