package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCheckoutTipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView iconImage;

  protected ItemCheckoutTipBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView checkIcon
      , TextView priceText
      , ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.priceText = priceText;
    this.iconImage = iconImage;
  }
}
