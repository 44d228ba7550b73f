package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailColorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final TextView subtitleView;

  protected ProductDetailColorBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout colorContainer
      , TextView colorName
      , TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorContainer = colorContainer;
    this.colorName = colorName;
    this.subtitleView = subtitleView;
  }
}
