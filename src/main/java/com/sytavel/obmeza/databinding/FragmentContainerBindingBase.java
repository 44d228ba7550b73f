package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  protected FragmentContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
