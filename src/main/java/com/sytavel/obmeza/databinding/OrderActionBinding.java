/*
 * Binds a layout with several root views to ButtonTextBinding, locating two ImageViews, two
 * TextViews and a PatStateButton by their binding tags. The constructor passes them to the parent,
 * clears their tags and schedules a first rebind. With no variables or observed fields, a rebind
 * only clears the dirtyFlags pending marker.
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

import com.obmeza.lib_patui.widget.button.PatStateButton;

public class OrderActionBinding extends ButtonTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        viewIdMap = null;
  }

  private long dirtyFlags = -1L;

  public OrderActionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
      // No id map is given, so all five slots come from tags read across every root in the array.
      this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, includedLayouts, viewIdMap));
  }

  private OrderActionBinding(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
      // Slot to field: 3 is codeIcon, 0 arrowEnd, 1 codeTipsContent, 2 tvApplyTips and 4 tvCodeApplied.
      // Slot numbers follow tag order, not field order.
      super(bindingComponent, roots[0], 0
            , (ImageView) bindings[3], (ImageView) bindings[0], (TextView) bindings[1], (PatStateButton) bindings[2], (TextView) bindings[4]
            );
        // Each of the five views was located by its tag, so each tag is reset once the view is
        // stored in a field.
        this.codeIcon.setTag(null);
        this.arrowEnd.setTag(null);
        this.codeTipsContent.setTag(null);
        this.tvApplyTips.setTag(null);
        this.tvCodeApplied.setTag(null);
        // Tags every root, not only roots[0], so the binding can be found again from any of them.
        setRootTag(roots);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // The lock pairs this write with the reads in hasPendingBindings and executeBindings;
            // requestRebind then asks ViewDataBinding to schedule a rebind.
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
    // Accepts any variable id and returns true without keeping the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false in every case, because zero observed fields were registered in the
    // constructor.
    return false;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Clearing the flag is the whole rebind, since no view receives a bound value.
          this.dirtyFlags = 0;
      }
  }
}
