package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutSkuListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSku1;

  @NonNull
  public final ImageView ivSku2;

  @NonNull
  public final ImageView ivSku3;

  @NonNull
  public final TextView skuQuantityText;

  @Bindable
  protected String mSkuQuantity;

  protected CheckoutSkuListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivSku1
      , ImageView ivSku2
      , ImageView ivSku3
      , TextView skuQuantityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSku1 = ivSku1;
    this.ivSku2 = ivSku2;
    this.ivSku3 = ivSku3;
    this.skuQuantityText = skuQuantityText;
  }

  public abstract void setSkuQuantity(@Nullable String skuQuantity);

  @Nullable
  public String getSkuQuantity() {
    return mSkuQuantity;
  }
}
