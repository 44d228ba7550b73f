package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.MaxHeightRecyclerView;

public abstract class MaxHeightRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  protected MaxHeightRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MaxHeightRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
