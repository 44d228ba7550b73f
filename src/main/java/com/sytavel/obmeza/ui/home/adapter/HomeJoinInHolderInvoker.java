/*
 * AspectJ around-closure that passes the holder, the clicked view and the join point on to
 * HomeJoinInHolder.onCheckinClickedAdvice.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeJoinInHolderInvoker extends AroundClosure {
  public HomeJoinInHolderInvoker(Object[] parameter) {
    super(parameter);
  }

  @Override
  public Object run(Object[] parameter) {
    // The arguments come from state, the array given to the constructor, and must be in this
    // order.
    HomeJoinInHolder.onCheckinClickedAdvice(
        ((HomeJoinInHolder) state[0]),
        ((View) state[1]),
        ((JoinPoint) state[2]));
    return null;
  }
}
