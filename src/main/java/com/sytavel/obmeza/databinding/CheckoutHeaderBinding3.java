/*
 * Binds a checkout dialog layout holding a header view and a fragment container, found by ID
 * through a three-slot mapBindings array. The constructor passes all three slots to the
 * superclass, clears one tag and requests a first bind; later binds only clear the dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;

public class CheckoutHeaderBinding3 extends AbstractCheckoutDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    includedLayouts = null;
    // headerView lands in slot 1 and fragment_container in slot 2; slot 0 is the root
    // LinearLayout.
    viewIdMap.put(R.id.headerView, 1);
    viewIdMap.put(R.id.fragment_container, 2);
  }
  private long mDirtyFlags = -1L;

  public CheckoutHeaderBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private CheckoutHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (CheckoutDialogHeaderView) bindings[1]
        , (LinearLayout) bindings[0]
        );
    // Clears the tag on the superclass field contentContainer once the views are mapped, leaving
    // the view's tag free for other code.
    this.contentContainer.setTag(null);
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

  /**
   * No observable fields are tracked, so every change is reported as not handled.
   */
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
