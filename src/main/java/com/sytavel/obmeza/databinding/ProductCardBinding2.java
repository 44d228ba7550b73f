package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductCardBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailsText;

  protected ProductCardBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView statusIcon
      , TextView hintText
      , TextView statusText
      , TextView detailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusIcon = statusIcon;
    this.hintText = hintText;
    this.statusText = statusText;
    this.detailsText = detailsText;
  }
}
