/*
 * Holds the views of a filter panel as public final fields: two constraint barriers, a content
 * layout, an interval selector, a divider, sort and price lists, and reset and apply buttons. The
 * constructor stores them once, after passing the component, root and observed-field count to
 * ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.IntervalSelector;
import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class IntervalFilterBinding extends ViewDataBinding {
  /**
   * The two Barrier fields are ConstraintLayout helpers; they position other views and draw
   * nothing themselves.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IntervalSelector intervalSelector;

  @NonNull
  public final View divider;

  @NonNull
  public final MaxHeightRecyclerView sortRecyclerView;

  @NonNull
  public final MaxHeightRecyclerView priceRecyclerView;

  @NonNull
  public final PatStateButton resetButton;

  @NonNull
  public final PatStateButton applyButton;

  /**
   * Arguments are positional, so a subclass must pass views in this exact order. Types repeat (two
   * Barrier, two list and two button arguments), so swapping a pair would still compile.
   */
  protected IntervalFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier topBarrier, Barrier bottomBarrier, LinearLayout contentLayout,
      IntervalSelector intervalSelector, View divider, MaxHeightRecyclerView sortRecyclerView,
      MaxHeightRecyclerView priceRecyclerView, PatStateButton resetButton,
      PatStateButton applyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBarrier = topBarrier;
    this.bottomBarrier = bottomBarrier;
    this.contentLayout = contentLayout;
    this.intervalSelector = intervalSelector;
    this.divider = divider;
    this.sortRecyclerView = sortRecyclerView;
    this.priceRecyclerView = priceRecyclerView;
    this.resetButton = resetButton;
    this.applyButton = applyButton;
  }
}
