/*
 * AspectJ around-closure whose run ignores its argument and calls ReviewPhotoFragment.handleClick
 * with the fragment, view and join point held in its stored state, in that order.
 */
package com.sytavel.obmeza.ui.review.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ReviewPhotoClickClosure extends AroundClosure {
  public ReviewPhotoClickClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] photoClickState) {
    photoClickState = this.state;
    ReviewPhotoFragment.handleClick((ReviewPhotoFragment) photoClickState[0], (View) photoClickState[1], (org.aspectj.lang.JoinPoint) photoClickState[2]);
    return null;
  }
}
