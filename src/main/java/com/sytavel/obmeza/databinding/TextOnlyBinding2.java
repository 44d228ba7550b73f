package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected TextOnlyBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }
}
