/*
 * State holds launchAfterLoginCheck's arguments in order: context, a boxed int unboxed by
 * Conversions.intValue, a SpannableString, a String and the JoinPoint; run ignores args and
 * returns null.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.text.SpannableString;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class EmailVerifyClosure extends AroundClosure {

  public EmailVerifyClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    EmailVerifyAct.launchAfterLoginCheck((Context) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]),
        (SpannableString) state[2], (String) state[3], (JoinPoint) state[4]);
    return null;
  }
}
