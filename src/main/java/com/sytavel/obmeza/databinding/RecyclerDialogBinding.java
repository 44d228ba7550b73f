/*
 * Locates a dialog's close icon and RecyclerView by id and its container LinearLayout by tag, then
 * passes all three to the superclass. The layout binds no variables, so the bind cycle only sets,
 * reports and clears one dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerDialogBinding extends LayoutRecyclerDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.sytavel.obmeza.R.id.iv_close, 1);
    viewsWithIds.put(com.sytavel.obmeza.R.id.recycler, 2);
  }

  public RecyclerDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses three slots: slot 0 is the tagged container, and slots 1 and 2 come from viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private RecyclerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are given in the order 1, 0, 2 to match the superclass parameters: icon,
    // container, list.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    // Only the container is tagged, so it is the one view whose tag is reset before setRootTag.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Nothing is stored for any id, and the result is true.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
