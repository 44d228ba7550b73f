package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;

public abstract class CheckoutHeaderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CheckoutDialogHeaderView headerView;

  @NonNull
  public final LinearLayout contentView;

  protected CheckoutHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout fragmentContainer
      , CheckoutDialogHeaderView headerView
      , LinearLayout contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.headerView = headerView;
    this.contentView = contentView;
  }
}
