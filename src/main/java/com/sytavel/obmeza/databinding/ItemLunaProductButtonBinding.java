package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ItemLunaProductButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView linkText;

  @NonNull
  public final PatStateButton stateButton;

  @NonNull
  public final View underline;

  protected ItemLunaProductButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView linkText
      , PatStateButton stateButton
      , View underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkText = linkText;
    this.stateButton = stateButton;
    this.underline = underline;
  }
}
