/*
 * Data binding for a layout rooted at a FrameLayout whose image and price views are passed to the
 * FilterImageTextBinding constructor. The public constructor maps the tree into three slots; the
 * private one casts them, tags the root with this binding and marks it dirty. With no variables or
 * observed fields, executeBindings only clears the flags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class ProductItemBinding extends FilterImageTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root FrameLayout, so two ids give the count of three passed to mapBindings.
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.price, 2);
  }
  @NonNull
  private final android.widget.FrameLayout mRootFrame;

  public ProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mRootFrame = (android.widget.FrameLayout) bindings[0];
    this.mRootFrame.setTag(null);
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
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set, but Java runs this initializer right after the super call, so the
   * constructor's invalidateAll then narrows it to bit 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
