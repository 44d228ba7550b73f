package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FlipperBindingBase extends ViewDataBinding {
  @NonNull
  public final ViewFlipper flipper;

  protected FlipperBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ViewFlipper flipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flipper = flipper;
  }
}
