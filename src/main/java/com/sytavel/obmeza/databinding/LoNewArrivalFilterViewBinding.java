package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class LoNewArrivalFilterViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout category;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final View shadow;

  @NonNull
  public final LinearLayout size;

  @NonNull
  public final LinearLayout sizePanel;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final PatStateButton tvApply;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSort;

  protected LoNewArrivalFilterViewBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout category
      , LinearLayout filter
      , RecyclerView rvSize
      , RecyclerView rvSort
      , View shadow
      , LinearLayout size
      , LinearLayout sizePanel
      , LinearLayout sort
      , PatStateButton tvApply
      , TextView tvCategory
      , TextView tvFilter
      , TextView tvReset
      , TextView tvSize
      , TextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.filter = filter;
    this.rvSize = rvSize;
    this.rvSort = rvSort;
    this.shadow = shadow;
    this.size = size;
    this.sizePanel = sizePanel;
    this.sort = sort;
    this.tvApply = tvApply;
    this.tvCategory = tvCategory;
    this.tvFilter = tvFilter;
    this.tvReset = tvReset;
    this.tvSize = tvSize;
    this.tvSort = tvSort;
  }
}
