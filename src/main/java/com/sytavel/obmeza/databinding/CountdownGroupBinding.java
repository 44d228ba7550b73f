/*
 * Collects the header views of a grouped section (a title, a limit text, a countdown text, a
 * change button and an arrow) from one or more roots and passes them to the superclass. The layout
 * has no variables: invalidateAll sets a single dirty bit, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CountdownGroupBinding extends CartSkuGroup4NewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Slots 1 to 7 are found by these ids; slot 0, the header container, is found by its layout
    // tag.
    viewsWithIds.put(com.sytavel.obmeza.R.id.group_title, 1);
    viewsWithIds.put(com.sytavel.obmeza.R.id.limit_text, 2);
    viewsWithIds.put(com.sytavel.obmeza.R.id.bottom_line, 3);
    viewsWithIds.put(com.sytavel.obmeza.R.id.countdown, 4);
    viewsWithIds.put(com.sytavel.obmeza.R.id.change_button, 5);
    viewsWithIds.put(com.sytavel.obmeza.R.id.arrow_down, 6);
    viewsWithIds.put(com.sytavel.obmeza.R.id.bottom_space, 7);
  }

  public CountdownGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // The whole roots array is searched for the 8 slots. Only roots[0] becomes the binding's root
    // below, while setRootTag marks every root.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 8, includes, viewsWithIds));
  }

  private CountdownGroupBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The argument order follows the superclass constructor, so the indices jump around (6, 3, 7,
    // 5 and so on); changing one moves a view into the wrong field.
    super(bindingComponent, roots[0], 0
        , (android.widget.ImageView) bindings[6]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Only the tagged container needs its tag reset; the views found by id carry no binding tag.
    this.headerContainer.setTag(null);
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flag to 0 makes hasPendingBindings false until invalidateAll runs again.
      this.dirtyFlags = 0;
    }
  }
}
