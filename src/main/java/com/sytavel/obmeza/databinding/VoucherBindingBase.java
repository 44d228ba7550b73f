package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VoucherBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View voucherBg;

  protected VoucherBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView checkBox
      , LinearLayout contentLayout
      , TextView tipText
      , TextView titleText
      , TextView subtitleText
      , View voucherBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.tipText = tipText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.voucherBg = voucherBg;
  }
}
