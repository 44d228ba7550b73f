/*
 * Gives typed access to a single FrameLayout of a layout through one final field, which a subclass
 * fills when it calls the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding5 extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected FrameContainerBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
