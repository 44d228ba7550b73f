/*
 * Built in UserProfileChangeAct.onClick with the activity, the clicked View and the JoinPoint; run
 * ignores its args, calls handleProfileClick with them and returns null.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ProfileClickClosure extends AroundClosure {

  public ProfileClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    UserProfileChangeAct.handleProfileClick((UserProfileChangeAct) state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
