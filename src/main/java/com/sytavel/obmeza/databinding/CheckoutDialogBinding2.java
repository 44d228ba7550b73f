package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.selvenor.view.CommonHeaderView;

public abstract class CheckoutDialogBinding2 extends ViewDataBinding {
  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final CommonHeaderView headerView;

  protected CheckoutDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton confirmButton
      , CommonHeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.headerView = headerView;
  }
}
