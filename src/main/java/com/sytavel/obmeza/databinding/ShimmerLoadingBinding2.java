/*
 * Binds a shimmer loading placeholder whose root is a ShimmerFrameLayout with an inner
 * LinearLayout and an optional included grid layout. With no ID map, mapBindings fills three slots
 * from tags alone; the constructor passes slot 0 up, keeps slots 1 and 2 here and requests a first
 * rebind.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerLoadingBinding2 extends AbstractShimmerPlaceholderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIdMap = null;
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout contentLayout;
  /**
   * Null when slot 2 held no view, so callers must check it before use.
   */
  @Nullable
  private final GridLayoutBinding includedLayout;

  public ShimmerLoadingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private ShimmerLoadingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShimmerFrameLayout) bindings[0]
        );
    // shimmerLayout is the superclass field set from slot 0 just above; its tag is cleared, as is
    // the content layout's.
    this.shimmerLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    // Wraps the view in slot 2 with GridLayoutBinding.bind only when it is present, so a missing
    // include yields null instead of a failed bind.
    this.includedLayout = (bindings[2] != null) ? GridLayoutBinding.bind((View) bindings[2]) : null;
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
