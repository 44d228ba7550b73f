package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ProductDetailActivityNewBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bg;

  @NonNull
  public final PatStateButton discountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView msrp;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView salePriceText;

  protected ProductDetailActivityNewBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView bg
      , PatStateButton discountText
      , TextView titleText
      , TextView unitText
      , TextView fromText
      , TextView msrp
      , TextView price
      , TextView salePriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.discountText = discountText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.fromText = fromText;
    this.msrp = msrp;
    this.price = price;
    this.salePriceText = salePriceText;
  }
}
