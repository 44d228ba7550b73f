package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckoutTipBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectedHint;

  @NonNull
  public final LinearLayout tipContainer;

  protected CheckoutTipBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView selectedHint
      , LinearLayout tipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedHint = selectedHint;
    this.tipContainer = tipContainer;
  }
}
