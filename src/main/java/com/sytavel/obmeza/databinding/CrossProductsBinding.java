/*
 * Holds typed references to a layout's button, info text and LunaCrossProductsRecycleView. A
 * subclass sets them once through the protected constructor, and they are kept in final public
 * fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.luna_home.widget.LunaCrossProductsRecycleView;

public abstract class CrossProductsBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LunaCrossProductsRecycleView crossProducts;

  protected CrossProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, TextView infoText, LunaCrossProductsRecycleView crossProducts) {
    // The base binding takes the component, root and local field count first.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.infoText = infoText;
    this.crossProducts = crossProducts;
  }
}
