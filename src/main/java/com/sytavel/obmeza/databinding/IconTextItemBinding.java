/*
 * Binds a list item with an icon and two text lines inside a rounded ConstraintLayout. mapBindings
 * fills four slots, with the root in slot 0 and the IDs in slots 1 to 3, which go to the
 * superclass in slot order; the root is kept privately. After construction, one rebind is
 * requested, and executeBindings then only clears the dirty flag.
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

public class IconTextItemBinding extends AbstractImageTwoTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.icon, 1);
    viewIdMap.put(R.id.text1, 2);
    viewIdMap.put(R.id.text2, 3);
  }
  /**
   * Starts at -1, so hasPendingBindings is true even before invalidateAll sets the flag to 1.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final PatRoundConstraintLayout rootLayout;

  public IconTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private IconTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Slot 0 is the root, kept here rather than in the superclass; its tag is cleared once it is
    // held.
    this.rootLayout = (PatRoundConstraintLayout) bindings[0];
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

  /**
   * Nothing is observed, so every field change returns false.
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
