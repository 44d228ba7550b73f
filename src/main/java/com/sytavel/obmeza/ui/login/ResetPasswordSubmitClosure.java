/*
 * Holds the activity and join point as closure state; when the anti-shake aspect proceeds, run
 * passes them to ResetPasswordAct.runSubmit and returns null.
 */
package com.sytavel.obmeza.ui.login;

import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordSubmitClosure extends AroundClosure {
  public ResetPasswordSubmitClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ResetPasswordAct.runSubmit((ResetPasswordAct) state[0], (org.aspectj.lang.JoinPoint) state[1]);
    return null;
  }
}
