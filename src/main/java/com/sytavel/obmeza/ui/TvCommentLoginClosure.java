package com.sytavel.obmeza.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls LifeDetailAct.showCommentInput with state[0] as the activity and state[1] as the join
 * point. args is ignored.
 */
public class TvCommentLoginClosure extends AroundClosure {

  public TvCommentLoginClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LifeDetailAct.showCommentInput((LifeDetailAct) state[0], (JoinPoint) state[1]);
    return null;
  }
}
