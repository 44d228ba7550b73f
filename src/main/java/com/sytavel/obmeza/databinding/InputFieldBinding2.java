/*
 * Binds a layout whose content has several top-level views and no variables, so it works from a
 * View array instead of a single root. mapBindings scans all the roots into a three-slot array.
 * The constructor then gives the base class the first root plus an EditText and two ImageViews
 * from slots 0 to 2. Tags are cleared on those views and the roots are tagged for this binding.
 * Rebinding only sets and clears one dirty bit.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InputFieldBinding2 extends InputWithIconsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings can fill the three slots only from the binding tags the
        // views carry, which the constructor clears afterwards.
        sViewsWithIds = null;
    }

    public InputFieldBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private InputFieldBinding2(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] is passed as the root, so roots must have at least one element or this
        // indexing throws.
        super(bindingComponent, roots[0], 0
            , (android.widget.EditText) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The tags were needed only so mapBindings could place the views; once they are held in
        // fields the tags are removed.
        this.inputField.setTag(null);
        this.clearIcon.setTag(null);
        this.searchIcon.setTag(null);
        // Unlike a single-root binding, every root in the array is tagged, so this binding can be
        // found from any of them.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id is reported as set, even though nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
