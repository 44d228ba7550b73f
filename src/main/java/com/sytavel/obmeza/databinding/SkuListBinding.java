/*
 * Abstract binding base that keeps a SKU layout's root ConstraintLayout and its RecyclerView as
 * final fields, both supplied by a subclass through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SkuListBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout skuLayout;
  @NonNull public final RecyclerView skuList;

  protected SkuListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout skuLayout, RecyclerView skuList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuLayout = skuLayout;
    this.skuList = skuList;
  }
}
