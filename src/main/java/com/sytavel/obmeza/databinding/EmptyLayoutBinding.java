/*
 * Binding base that exposes no views and only forwards the component, root and observed-field
 * count to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {
  protected EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
