package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DlgChooseGenderBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelItem;

  @NonNull
  public final TextView femaleItem;

  @NonNull
  public final TextView maleItem;

  @NonNull
  public final TextView otherItem;

  protected DlgChooseGenderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView cancelItem
      , TextView femaleItem
      , TextView maleItem
      , TextView otherItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelItem = cancelItem;
    this.femaleItem = femaleItem;
    this.maleItem = maleItem;
    this.otherItem = otherItem;
  }
}
