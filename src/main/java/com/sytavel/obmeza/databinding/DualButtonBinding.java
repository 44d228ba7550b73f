package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class DualButtonBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton cancelButton;

  @NonNull
  public final PatStateButton confirmButton;

  protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton cancelButton
      , PatStateButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }
}
