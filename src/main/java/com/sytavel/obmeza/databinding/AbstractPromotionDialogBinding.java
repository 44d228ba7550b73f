package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPromotionDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alert;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnNotify;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView exclusive;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView newIn;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView promotion;

  @NonNull
  public final TextView title;

  protected AbstractPromotionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView alert
      , Button btnNo
      , Button btnNotify
      , ImageView close
      , TextView exclusive
      , ImageView ivBg
      , TextView newIn
      , TextView orderStatus
      , TextView promotion
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.btnNo = btnNo;
    this.btnNotify = btnNotify;
    this.close = close;
    this.exclusive = exclusive;
    this.ivBg = ivBg;
    this.newIn = newIn;
    this.orderStatus = orderStatus;
    this.promotion = promotion;
    this.title = title;
  }
}
