/*
 * Binds a layout with several root views, so construction takes an array of roots instead of one
 * root. With no ID map, mapBindings fills its three slots from the views' binding tags: slot 0 is
 * the titled edit field, slot 1 a divider and slot 2 a title TextView.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.EditTextWithTitle;

public class EditTextWithTitleBinding extends AbstractEditTextWithTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = null;
  private long mDirtyFlags = -1L;

  public EditTextWithTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, includedLayouts, viewIdMap));
  }
  /**
   * Only roots[0] goes to the superclass as the root, while setRootTag below tags the whole array.
   */
  private EditTextWithTitleBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (View) bindings[1]
        , (EditTextWithTitle) bindings[0]
        , (TextView) bindings[2]
        );
    // The three views have their tags cleared once they are held in fields.
    this.divider.setTag(null);
    this.editField.setTag(null);
    this.titleView.setTag(null);
    setRootTag(roots);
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
   * Returns true for every id; no variable is stored.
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
