package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SameCouponCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final ImageView appliedIcon;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  protected SameCouponCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout applyLayout
      , ImageView appliedIcon
      , TextView applyText
      , TextView headerText
      , TextView codeText
      , TextView titleText
      , TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyLayout = applyLayout;
    this.appliedIcon = appliedIcon;
    this.applyText = applyText;
    this.headerText = headerText;
    this.codeText = codeText;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
