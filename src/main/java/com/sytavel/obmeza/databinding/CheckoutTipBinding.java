package com.sytavel.obmeza.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectedHint;

  @NonNull
  public final ConstraintLayout tipContainer;

  protected CheckoutTipBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView selectedHint
      , ConstraintLayout tipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedHint = selectedHint;
    this.tipContainer = tipContainer;
  }
}
