/*
 * Binds a list layout to RecyclerViewBinding. mapBindings puts the tagged ConstraintLayout root in
 * slot 0 and finds the ugc_list RecyclerView by id for slot 1. The root stays in a private field,
 * and the RecyclerView goes to the parent. Rebinding only clears the dirtyFlags marker, since no
 * variables or observed fields exist.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class UgcListBinding extends RecyclerViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        // Only one id is mapped, to slot 1; slot 0 is kept for the root found by tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ugc_list, 1);
  }

  /**
   * Kept here because the parent constructor takes only the RecyclerView, not the root.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public UgcListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Two slots: 0 for the root and 1 for ugc_list.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private UgcListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // Set after the parent constructor, since a final field can only be assigned once the
        // super call has returned. Clearing its tag removes the marker mapBindings used to find
        // it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Sets the flag to 1 under the shared lock, then asks ViewDataBinding to schedule a
            // rebind.
            dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
    // The constructor registered zero observed fields, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // The rebind sets nothing on the views; resetting the flag only makes hasPendingBindings
          // return false.
          this.dirtyFlags = 0;
      }
  }
}
