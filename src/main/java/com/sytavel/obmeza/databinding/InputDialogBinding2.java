package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding2 extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView title;

  protected InputDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , Button submitButton
      , EditText inputField
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.title = title;
  }
}
