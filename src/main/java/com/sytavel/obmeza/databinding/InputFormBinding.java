package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.widget.InputWithErrorHint;

public abstract class InputFormBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final InputWithErrorHint inputField;

  @NonNull
  public final TextView title;

  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconView
      , PatStateButton confirmButton
      , TextView content
      , InputWithErrorHint inputField
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.confirmButton = confirmButton;
    this.content = content;
    this.inputField = inputField;
    this.title = title;
  }
}
