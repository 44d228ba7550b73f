package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class DialogHalfPushBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subTitleView;

  protected DialogHalfPushBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton confirmButton
      , ConstraintLayout container
      , ConstraintLayout clMessage
      , ImageView closeButton
      , ImageView ivBg
      , TextView titleView
      , TextView subTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.container = container;
    this.clMessage = clMessage;
    this.closeButton = closeButton;
    this.ivBg = ivBg;
    this.titleView = titleView;
    this.subTitleView = subTitleView;
  }
}
