/*
 * Binds a 14-view member card layout to MemberCardBindingBase. mapBindings fills slot 0 with the
 * tagged root card and slots 1 to 13 with views found by id through viewIdMap, and the constructor
 * casts each slot to the type the parent expects. There are no variables or observed fields, so
 * binding only manages a pending flag through invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class MemberCardBinding extends MemberCardBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; every slot from 1 to 13 is taken
        // once, and slot 0 stays free for the tagged root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.member_container, 1);
        viewIdMap.put(R.id.member_icon, 2);
        viewIdMap.put(R.id.member_value, 3);
        viewIdMap.put(R.id.name, 4);
        viewIdMap.put(R.id.condition, 5);
        viewIdMap.put(R.id.middle_line, 6);
        viewIdMap.put(R.id.term_of_validity_dot, 7);
        viewIdMap.put(R.id.term_of_validity, 8);
        viewIdMap.put(R.id.tip_dot, 9);
        viewIdMap.put(R.id.tip, 10);
        viewIdMap.put(R.id.apply_button, 11);
        viewIdMap.put(R.id.apply_icon, 12);
        viewIdMap.put(R.id.apply_text, 13);
  }

  /**
   * Starts with every bit set, so the binding is pending until executeBindings clears it.
   */
  private long dirtyFlags = -1L;

  public MemberCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The count of 14 must cover the highest slot, 13 for apply_text, plus the root at slot 0; a
      // smaller count would leave no room for the higher slots.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
  }

  private MemberCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the parent's parameter order, not slot order. For example, apply_button,
      // which is mapped to slot 11, arrives first as a ConstraintLayout, and slot 0, the root,
      // arrives fifth.
      super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (TextView) bindings[5], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (View) bindings[6], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[9]);
        // Only the root was found by its binding tag, so only its tag is cleared; the other views
        // were matched by id.
        this.voucherCard.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Sets the flag to 1 under the lock shared with hasPendingBindings and
            // executeBindings, then has ViewDataBinding schedule a rebind.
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
    // Returns true for any id and stores nothing, as no variables belong to this binding.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the constructor passes a count of 0, so a field
    // change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Binds no values; it only clears the flag so that hasPendingBindings returns false.
          this.dirtyFlags = 0;
      }
  }
}
