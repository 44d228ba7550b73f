package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CouponVoucherBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout couponVoucherListContainer;

  @NonNull
  public final ConstraintLayout voucherContentRoot;

  @NonNull
  public final LinearLayout voucherItemContainer;

  protected CouponVoucherBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout couponVoucherListContainer
      , ConstraintLayout voucherContentRoot
      , LinearLayout voucherItemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponVoucherListContainer = couponVoucherListContainer;
    this.voucherContentRoot = voucherContentRoot;
    this.voucherItemContainer = voucherItemContainer;
  }
}
