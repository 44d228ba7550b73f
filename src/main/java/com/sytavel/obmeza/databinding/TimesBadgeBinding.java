/*
 * Binds a badge layout to ImageTextBinding3. mapBindings puts the tagged PatRoundConstraintLayout
 * root in slot 0 and three views found by id in slots 1 to 3. The root is kept in a private field
 * here, while the icon and the two texts go to the parent. With no variables or observed fields,
 * rebinding only clears the dirtyFlags pending marker.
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

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class TimesBadgeBinding extends ImageTextBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        // Assigns ids to slots: tv_black_five goes to 1, icon to 2 and tv_times to 3, and slot 0
        // is left for the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_black_five, 1);
        viewIdMap.put(R.id.icon, 2);
        viewIdMap.put(R.id.tv_times, 3);
  }

  /**
   * Holds the root separately because the parent constructor takes only the three child views.
   */
  @NonNull
  private final PatRoundConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public TimesBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Four slots cover the root plus the three mapped ids, the highest being slot 3.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private TimesBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The parent receives slots in the order 2, 1, 3: the icon ImageView first, then
      // tv_black_five and tv_times as TextViews.
      super(bindingComponent, root, 0
            , (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]
            );
        // Assigned after super returns, as a final field must be, and its tag is cleared because
        // the root was found by tag.
        this.rootLayout = (PatRoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Under the lock shared with hasPendingBindings and executeBindings, marks one pending
            // change, then asks ViewDataBinding to schedule a rebind.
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
    return false;
  }

  @Override
  protected void executeBindings() {
      // Sets no view values; it only resets the flag so hasPendingBindings returns false.
      synchronized(this) {
          this.dirtyFlags = 0;
      }
  }
}
