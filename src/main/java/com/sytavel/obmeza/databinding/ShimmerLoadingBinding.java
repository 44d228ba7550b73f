/*
 * Binds a loading placeholder made of a shimmer layout as the root, a LinearLayout inside it and
 * three included item layouts, each wrapped in its own nested binding. Because includes and
 * viewsWithIds are both null, mapBindings finds all five slots through layout tags alone. There
 * are no variables, so the bind cycle only sets, reports and clears one dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShimmerLoadingBinding extends LayoutShimmerLoadingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = null;

  private long dirtyFlags = -1;

  @NonNull
  private final LinearLayout container;

  @Nullable
  private final CategoryItemsBinding itemOne;

  @Nullable
  private final CategoryItemsBinding itemTwo;

  @Nullable
  private final CategoryItemsBinding itemThree;

  public ShimmerLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slots are: 0 for the shimmer root, 1 for the container, and 2 to 4 for the three
    // included views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private ShimmerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[0]
        );
    this.shimmerLayout.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[1];
    this.container.setTag(null);
    // Each nested binding is created only when its view was found; a missing view leaves the field
    // null, so readers must check for null.
    this.itemOne = bindings[2] != null ? CategoryItemsBinding.bind((android.view.View) bindings[2]) : null;
    this.itemTwo = bindings[3] != null ? CategoryItemsBinding.bind((android.view.View) bindings[3]) : null;
    this.itemThree = bindings[4] != null ? CategoryItemsBinding.bind((android.view.View) bindings[4]) : null;
    setRootTag(root);
    // Runs last, after every field has been assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expression depends on the flag, so clearing it is the entire pass.
      this.dirtyFlags = 0;
    }
  }
}
