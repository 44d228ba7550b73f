package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailPromotionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected ProductDetailPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
