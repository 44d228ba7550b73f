package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CartVoucherCodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final ConstraintLayout layoutVoucher;

  @NonNull
  public final LinearLayout llVoucherList;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPromocode;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final TextView tvVoucherStatus;

  protected CartVoucherCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout layoutHint
      , ConstraintLayout layoutVoucher
      , LinearLayout llVoucherList
      , TextView tvCodeTitle
      , TextView tvHint
      , TextView tvPromocode
      , TextView tvValidity
      , TextView tvVoucherStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHint = layoutHint;
    this.layoutVoucher = layoutVoucher;
    this.llVoucherList = llVoucherList;
    this.tvCodeTitle = tvCodeTitle;
    this.tvHint = tvHint;
    this.tvPromocode = tvPromocode;
    this.tvValidity = tvValidity;
    this.tvVoucherStatus = tvVoucherStatus;
  }
}
