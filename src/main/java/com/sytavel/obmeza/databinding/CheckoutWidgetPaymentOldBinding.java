package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutWidgetPaymentOldBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final LinearLayout llPayment;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final LinearLayout optionGroup;

  @NonNull
  public final TextView title;

  protected CheckoutWidgetPaymentOldBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout errorContainer
      , LinearLayout llPayment
      , ConstraintLayout moreLayout
      , LinearLayout optionGroup
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorContainer = errorContainer;
    this.llPayment = llPayment;
    this.moreLayout = moreLayout;
    this.optionGroup = optionGroup;
    this.title = title;
  }
}
