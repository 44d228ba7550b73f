package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutWalletVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVoucherIcon;

  @NonNull
  public final TextView tvVoucherTitle;

  @NonNull
  public final TextView tvVoucherValue;

  @NonNull
  public final TextView tvWalletContent;

  @NonNull
  public final ConstraintLayout voucherLayout;

  @NonNull
  public final View walletDivider;

  @NonNull
  public final ConstraintLayout walletLayout;

  protected CheckoutWalletVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivVoucherIcon
      , TextView tvVoucherTitle
      , TextView tvVoucherValue
      , TextView tvWalletContent
      , ConstraintLayout voucherLayout
      , View walletDivider
      , ConstraintLayout walletLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVoucherIcon = ivVoucherIcon;
    this.tvVoucherTitle = tvVoucherTitle;
    this.tvVoucherValue = tvVoucherValue;
    this.tvWalletContent = tvWalletContent;
    this.voucherLayout = voucherLayout;
    this.walletDivider = walletDivider;
    this.walletLayout = walletLayout;
  }
}
