/*
 * Binds a layout with several root views to ItemCheckoutTipBinding by finding three views through
 * mapBindings and passing them to the parent constructor. It keeps no variables and observes no
 * fields. dirtyFlags records whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it, and hasPendingBindings reads it, each under the object's lock.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextBinding4 extends ItemCheckoutTipBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        viewIdMap = null;
  }

  /**
   * Starts at -1, with every bit set, so the binding counts as pending until the first
   * executeBindings runs.
   */
  private long dirtyFlags = -1L;

  public ImageTextBinding4(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
      // With no id map, mapBindings fills all three slots from the views' binding tags across
      // every root.
      this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, includedLayouts, viewIdMap));
  }

  private ImageTextBinding4(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
      // Slot 2 and slot 0 both hold ImageViews, so swapping them would still compile but would
      // point the fields at the wrong views.
      super(bindingComponent, roots[0], 0
            , (ImageView) bindings[2], (TextView) bindings[1], (ImageView) bindings[0]
            );
        // Each of these views was found through its tag, so the tag is cleared once the view is
        // held in a field.
        this.checkIcon.setTag(null);
        this.priceText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(roots);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Writing the flag under the lock keeps it consistent with hasPendingBindings and
    // executeBindings, which use the same monitor; requestRebind then asks ViewDataBinding to
    // schedule a rebind.
    synchronized (this) {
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
    // Reports every variable id as set without storing anything, because this binding holds no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
      // Sets no view values; clearing the flag is all a rebind does here, and it makes
      // hasPendingBindings return false afterwards.
      synchronized(this) {
          this.dirtyFlags = 0;
      }
  }
}
