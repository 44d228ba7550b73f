package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionSheetBaseBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView btnSecondary;

  protected ActionSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , View divider1
      , View divider2
      , TextView btnPrimary
      , TextView btnDismiss
      , TextView btnSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.btnPrimary = btnPrimary;
    this.btnDismiss = btnDismiss;
    this.btnSecondary = btnSecondary;
  }
}
