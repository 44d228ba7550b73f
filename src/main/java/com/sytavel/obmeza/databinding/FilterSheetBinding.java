package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.IntervalSelector;
import com.sytavel.obmeza.widget.MaxHeightRecyclerView;

public class FilterSheetBinding extends IntervalFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_barrier, 1);
    sViewsWithIds.put(R.id.bottom_barrier, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.interval_selector, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.sort_recycler_view, 6);
    sViewsWithIds.put(R.id.price_recycler_view, 7);
    sViewsWithIds.put(R.id.reset_button, 8);
    sViewsWithIds.put(R.id.apply_button, 9);
  }

  public FilterSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FilterSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Barrier) bindings[1]
        , (Barrier) bindings[2]
        , (LinearLayout) bindings[3]
        , (IntervalSelector) bindings[4]
        , (View) bindings[5]
        , (MaxHeightRecyclerView) bindings[6]
        , (MaxHeightRecyclerView) bindings[7]
        , (PatStateButton) bindings[8]
        , (PatStateButton) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
