/*
 * AspectJ around-closure that passes the holder and the join point on to
 * HomeLeaderboardProductHolder.toggleFavorite.
 */
package com.sytavel.obmeza.ui.home.adapter;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeLeaderboardHolderInvoker extends AroundClosure {
  public HomeLeaderboardHolderInvoker(Object[] parameter) {
    super(parameter);
  }

  @Override
  public Object run(Object[] parameter) {
    // state must hold the holder at index 0 and the join point at index 1.
    HomeLeaderboardProductHolder.toggleFavorite(
        ((HomeLeaderboardProductHolder) state[0]),
        ((JoinPoint) state[1]));
    return null;
  }
}
