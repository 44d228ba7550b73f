/*
 * Binds a product row of name, description and discount texts with a spacer, found by ID through a
 * five-slot mapBindings array. The private constructor hands the four mapped views to the
 * superclass in its own order, keeps the root ConstraintLayout, clears the root's tag and requests
 * a first rebind.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class ProductDiscountBinding extends ThreeTextSpaceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // IDs take slots 1 to 4 in order; slot 0 is the root.
    viewIdMap.put(R.id.name, 1);
    viewIdMap.put(R.id.description, 2);
    viewIdMap.put(R.id.space, 3);
    viewIdMap.put(R.id.discount, 4);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ProductDiscountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }
  private ProductDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is description, discount, name, space, so the slots are passed as 2, 4,
    // 1, 3; R.id.name, in slot 1, therefore arrives as the third argument.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (Space) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
  /**
   * Only clears the dirty flag, so a rebind writes nothing to the views.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
