package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.CommonHeaderView;

public abstract class CheckoutWidgetDialogHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeaderView headerView;

  protected CheckoutWidgetDialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CommonHeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
  }
}
