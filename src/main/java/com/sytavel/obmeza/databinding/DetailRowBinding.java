package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView valueView;

  protected DetailRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout rowLayout
      , TextView labelView
      , View dividerView
      , TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowLayout = rowLayout;
    this.labelView = labelView;
    this.dividerView = dividerView;
    this.valueView = valueView;
  }
}
