/*
 * Abstract data-binding base that exposes an ImageFilterView and a TextView from an inflated
 * layout to a subclass, which supplies the views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

public abstract class FilterImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imageView;

  @NonNull
  public final TextView textView;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding; the two
   * views are stored as given.
   */
  protected FilterImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }
}
