package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.MultiBancoCard;

public abstract class OrderDetailMultiBancoBinding extends ViewDataBinding {
  @NonNull
  public final TextView multiBancoCenterTextView;

  @NonNull
  public final MultiBancoCard multiBancoContainer;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView multiBancoCoupon;

  @NonNull
  public final ImageView multiBancoIcon;

  @NonNull
  public final TextView multiBancoKey1;

  @NonNull
  public final TextView multiBancoKey2;

  @NonNull
  public final TextView multiBancoKey3;

  @NonNull
  public final View multiBancoLine1;

  @NonNull
  public final View multiBancoLine2;

  @NonNull
  public final View multiBancoLine3;

  @NonNull
  public final TextView multiBancoPrice;

  @NonNull
  public final TextView multiBancoTitle;

  @NonNull
  public final TextView multiBancoValue1;

  @NonNull
  public final TextView multiBancoValue2;

  @NonNull
  public final TextView multiBancoValue3;

  protected OrderDetailMultiBancoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView multiBancoCenterTextView
      , MultiBancoCard multiBancoContainer
      , TextView copyButton
      , TextView multiBancoCoupon
      , ImageView multiBancoIcon
      , TextView multiBancoKey1
      , TextView multiBancoKey2
      , TextView multiBancoKey3
      , View multiBancoLine1
      , View multiBancoLine2
      , View multiBancoLine3
      , TextView multiBancoPrice
      , TextView multiBancoTitle
      , TextView multiBancoValue1
      , TextView multiBancoValue2
      , TextView multiBancoValue3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiBancoCenterTextView = multiBancoCenterTextView;
    this.multiBancoContainer = multiBancoContainer;
    this.copyButton = copyButton;
    this.multiBancoCoupon = multiBancoCoupon;
    this.multiBancoIcon = multiBancoIcon;
    this.multiBancoKey1 = multiBancoKey1;
    this.multiBancoKey2 = multiBancoKey2;
    this.multiBancoKey3 = multiBancoKey3;
    this.multiBancoLine1 = multiBancoLine1;
    this.multiBancoLine2 = multiBancoLine2;
    this.multiBancoLine3 = multiBancoLine3;
    this.multiBancoPrice = multiBancoPrice;
    this.multiBancoTitle = multiBancoTitle;
    this.multiBancoValue1 = multiBancoValue1;
    this.multiBancoValue2 = multiBancoValue2;
    this.multiBancoValue3 = multiBancoValue3;
  }
}
