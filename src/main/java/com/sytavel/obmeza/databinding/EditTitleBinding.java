package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.EditTextWithTitle;

public abstract class EditTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditTextWithTitle titledEditText;

  protected EditTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView clearIcon
      , TextView errorText
      , EditTextWithTitle titledEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearIcon = clearIcon;
    this.errorText = errorText;
    this.titledEditText = titledEditText;
  }
}
