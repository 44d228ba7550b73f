package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class PaymentDialogBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton cancelButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final PatStateButton submitButton;

  protected PaymentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton cancelButton
      , EditText inputField
      , PatStateButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.submitButton = submitButton;
  }
}
