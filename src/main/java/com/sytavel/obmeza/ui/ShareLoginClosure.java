package com.sytavel.obmeza.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls LifeDetailAct.sharePost with state[0] as the activity and state[1] as the join point. args
 * is ignored.
 */
public class ShareLoginClosure extends AroundClosure {

  public ShareLoginClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LifeDetailAct.sharePost((LifeDetailAct) state[0], (JoinPoint) state[1]);
    return null;
  }
}
