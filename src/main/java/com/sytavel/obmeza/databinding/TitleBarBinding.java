/*
 * Collects the views of a title bar (an icon, a container and two text views) from one or more
 * roots and passes them to the superclass. With no variables, invalidateAll, hasPendingBindings
 * and executeBindings only manage one dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleBarBinding extends CategoryDetailColorTextItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Slots 2 and 3 are found by id; slots 0 and 1, the container and the icon, are found by their
    // layout tags.
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_left_icon, 2);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_title, 3);
  }

  public TitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // All roots are searched for the 4 slots, but only roots[0] becomes the binding root, while
    // setRootTag marks each root.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, includes, viewsWithIds));
  }

  private TitleBarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Both tagged views have their tags reset; the text views found by id need no reset.
    this.iconView.setTag(null);
    this.container.setTag(null);
    setRootTag(roots);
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
      // No variable is stored, and every id returns true.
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
