package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CartSkuGroup4NewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final View groupIcon;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView tvActionHint;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ConstraintLayout headerContainer;

  protected CartSkuGroup4NewBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivExpandArrow
      , View groupIcon
      , View bottomSpace
      , TextView tvActionHint
      , TextView tvCountdown
      , TextView tvTitle
      , TextView tvSubtitle
      , ConstraintLayout headerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExpandArrow = ivExpandArrow;
    this.groupIcon = groupIcon;
    this.bottomSpace = bottomSpace;
    this.tvActionHint = tvActionHint;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.headerContainer = headerContainer;
  }
}
