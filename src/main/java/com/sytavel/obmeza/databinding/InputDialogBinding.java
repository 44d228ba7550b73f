/*
 * Gathers the views of an input dialog (an edit field, a split line, an apply button, a loading
 * container, a clear icon and an error text) and hands them to the superclass, keeping the root
 * ConstraintLayout in its own field. There are no binding expressions: invalidateAll sets the
 * dirty flag, hasPendingBindings reports it, and executeBindings clears it without writing to any
 * view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InputDialogBinding extends CouponCodeEditTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // These ids fill slots 1 to 6 of a 7-slot array; slot 0 is the root, found by its tag.
    viewsWithIds.put(com.sytavel.obmeza.R.id.et, 1);
    viewsWithIds.put(com.sytavel.obmeza.R.id.split_line, 2);
    viewsWithIds.put(com.sytavel.obmeza.R.id.apply, 3);
    viewsWithIds.put(com.sytavel.obmeza.R.id.loading, 4);
    viewsWithIds.put(com.sytavel.obmeza.R.id.clear, 5);
    viewsWithIds.put(com.sytavel.obmeza.R.id.error, 6);
  }

  public InputDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private InputDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives the slots in the order 3, 5, 6, 1, 4, 2, and each cast must match
    // the parameter type at that position.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (android.view.View) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag is cleared; setRootTag then attaches this binding to the root so it
    // can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, so rootLayout is assigned before the first rebind is requested.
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
      // With no variables, nothing is stored and every id reports true.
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
