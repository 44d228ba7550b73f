package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CouponRuleBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountHintText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final SameCouponCodeBinding codeContent;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout productLimitLayout;

  @NonNull
  public final TextView productLimitText;

  @NonNull
  public final LinearLayout promotionLimitLayout;

  @NonNull
  public final TextView promotionLimitText;

  @NonNull
  public final TextView validityText;

  protected CouponRuleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView amountHintText
      , ConstraintLayout cardLayout
      , SameCouponCodeBinding codeContent
      , View divider
      , LinearLayout productLimitLayout
      , TextView productLimitText
      , LinearLayout promotionLimitLayout
      , TextView promotionLimitText
      , TextView validityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountHintText = amountHintText;
    this.cardLayout = cardLayout;
    this.codeContent = codeContent;
    this.divider = divider;
    this.productLimitLayout = productLimitLayout;
    this.productLimitText = productLimitText;
    this.promotionLimitLayout = promotionLimitLayout;
    this.promotionLimitText = promotionLimitText;
    this.validityText = validityText;
  }
}
