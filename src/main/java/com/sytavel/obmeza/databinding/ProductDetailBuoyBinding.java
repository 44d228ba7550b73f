package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.widget.VerticalAutoScroll;

public abstract class ProductDetailBuoyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBuoy;

  @NonNull
  public final VerticalAutoScroll autoScroll;

  protected ProductDetailBuoyBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivBuoy
      , VerticalAutoScroll autoScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBuoy = ivBuoy;
    this.autoScroll = autoScroll;
  }
}
