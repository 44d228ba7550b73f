package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final View tempLine;

  protected InfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView infoText
      , Button closeButton
      , View tempLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.closeButton = closeButton;
    this.tempLine = tempLine;
  }
}
