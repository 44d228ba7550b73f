package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryDetailColorTextItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView selectedMark;

  @NonNull
  public final TextView label;

  protected CategoryDetailColorTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconView
      , LinearLayout container
      , TextView selectedMark
      , TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.container = container;
    this.selectedMark = selectedMark;
    this.label = label;
  }
}
