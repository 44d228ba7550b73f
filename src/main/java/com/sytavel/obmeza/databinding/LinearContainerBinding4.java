/*
 * Gives typed access to one LinearLayout of a layout through a final field that a subclass sets at
 * construction.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding4 extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected LinearContainerBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
