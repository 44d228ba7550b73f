package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final TextView hintView;

  protected SearchBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout rootLayout
      , EditText inputView
      , TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.inputView = inputView;
    this.hintView = hintView;
  }
}
