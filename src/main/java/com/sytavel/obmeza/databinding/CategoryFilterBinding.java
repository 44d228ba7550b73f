/*
 * Binds a filter panel layout whose views are found by resource ID: mapBindings fills a nine-slot
 * array, and the private constructor hands eight slots to the superclass while keeping slot 0 as
 * the root. The dirty flag goes from -1 at creation to 1 on invalidateAll and to 0 after
 * executeBindings, which has nothing to bind.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class CategoryFilterBinding extends AbstractSelectorPanelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is left for the root, so the IDs
   * fill slots 1 to 8.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.ln_category_container, 1);
    viewIdMap.put(R.id.ln_category, 2);
    viewIdMap.put(R.id.rv_sort, 3);
    viewIdMap.put(R.id.rv_price, 4);
    viewIdMap.put(R.id.ln_apply, 5);
    viewIdMap.put(R.id.tv_reset, 6);
    viewIdMap.put(R.id.tv_apply, 7);
    viewIdMap.put(R.id.shadow, 8);
  }
  /**
   * Pending-rebind bits: a nonzero value makes hasPendingBindings report true, and every access is
   * under this instance's lock.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public CategoryFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }
  /**
   * The superclass takes slots in its own order, not by slot number: slot 5 (ln_apply) goes first
   * and slot 1 (ln_category_container) third.
   */
  private CategoryFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (PatAutoLinefeedViewGroup) bindings[2]
        , (LinearLayout) bindings[1]
        , (MaxHeightRecyclerView) bindings[4]
        , (MaxHeightRecyclerView) bindings[3]
        , (View) bindings[8]
        , (PatStateButton) bindings[7]
        , (TextView) bindings[6]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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

  /**
   * Reports every variable id as accepted without storing anything.
   */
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
