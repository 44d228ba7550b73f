/*
 * Data binding for a layout rooted at a PatRoundConstraintLayout whose text and arrow views are
 * passed to the ImageTextBinding5 constructor. The public constructor maps the tree into three
 * slots; the private one casts them, tags the root with this binding and marks it dirty.
 * executeBindings has no expressions to apply and only clears the flags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class TextArrowBinding extends ImageTextBinding5 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.text1, 1);
    sViewsWithIds.put(R.id.arrow, 2);
  }
  @NonNull
  private final com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout mRootLayout;

  public TextArrowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TextArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arrow in slot 2 goes before the text in slot 1 to match the superclass's parameter
    // order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mRootLayout = (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[0];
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
            // Stays true from construction until the scheduled executeBindings clears the flags,
            // since nothing else sets them to zero.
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
