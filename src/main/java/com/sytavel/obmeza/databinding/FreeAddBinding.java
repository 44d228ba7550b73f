/*
 * Data binding for a layout rooted at a ConstraintLayout with five child views found by id and
 * handed to the ListPageBinding2 constructor. The public constructor maps the view tree into six
 * slots; the private one casts the slots into the superclass fields, tags the root with this
 * binding and marks it dirty. Variables are not stored and field changes are ignored, so
 * executeBindings only clears the dirty flags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class FreeAddBinding extends ListPageBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Values are slots in the mapped array; slot 0 is the root layout, which is why six slots are
    // requested for five ids.
    sViewsWithIds.put(R.id.free_title, 1);
    sViewsWithIds.put(R.id.free_subtitle, 2);
    sViewsWithIds.put(R.id.free_add, 3);
    sViewsWithIds.put(R.id.free_add_arrow, 4);
    sViewsWithIds.put(R.id.free_choose, 5);
  }
  @NonNull
  private final ConstraintLayout mRootLayout;

  public FreeAddBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FreeAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the superclass's parameter order, 3, 4, 5, 2, 1, not slot order; swapping two
    // entries puts a view in the wrong field or fails its cast.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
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
        if (mDirtyFlags != 0) {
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
        mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
