package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HomeHeaderBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final FrameLayout cartLayout;

  @NonNull
  public final ViewFlipper hotWordFlipper;

  @NonNull
  public final ImageView checkInIcon;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView searchGrey;

  /** The same view as {@link #hotWordFlipper}, under the name other callers use. */
  @NonNull
  public final ViewFlipper hotWordView;

  protected HomeHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout rootLayout
      , ConstraintLayout searchLayout
      , FrameLayout cartLayout
      , ViewFlipper hotWordFlipper
      , ImageView checkInIcon
      , ImageView notificationIcon
      , ImageView ivService
      , ImageView cartIcon
      , ImageView searchGrey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.searchLayout = searchLayout;
    this.cartLayout = cartLayout;
    this.hotWordFlipper = hotWordFlipper;
    this.checkInIcon = checkInIcon;
    this.notificationIcon = notificationIcon;
    this.ivService = ivService;
    this.cartIcon = cartIcon;
    this.searchGrey = searchGrey;
    this.hotWordView = hotWordFlipper;
  }
}
