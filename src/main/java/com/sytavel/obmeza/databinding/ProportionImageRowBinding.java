/*
 * Holds typed references to a PatProportionImageView and a LinearLayout. A subclass sets them once
 * through the protected constructor, and they are kept as final public fields after base setup.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProportionImageRowBinding extends ViewDataBinding {
  @NonNull
  public final PatProportionImageView image;

  @NonNull
  public final LinearLayout container;

  protected ProportionImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatProportionImageView image, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
  }
}
