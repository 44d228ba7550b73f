/*
 * Holds a ConstraintLayout ImageFilterView and a TextView of one layout as final fields. A
 * subclass supplies both views when it constructs the binding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFilterTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Sends the component, root and observed-field count on to ViewDataBinding, then stores the two
   * views.
   */
  protected ImageFilterTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }
}
