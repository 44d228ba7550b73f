package com.sytavel.obmeza.ui;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the call to launchInternal. The slots are the activity, the source, the flags and the
 * join point, in launchInternal's parameter order; run's args are ignored.
 */
public class PostYourLifeActLaunchClosure extends AroundClosure {

  public PostYourLifeActLaunchClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PostYourLifeAct.launchInternal((Activity) state[0], (String) state[1], (int[]) state[2], (JoinPoint) state[3]);
    return null;
  }
}
