/*
 * Binds a layout whose only tracked view is its root RecyclerView, which it passes to the
 * RecyclerBinding superclass, and evaluates no data expressions. mapBindings is asked for one slot
 * and, because sViewsWithIds is null, finds the view through its binding tag. The constructor then
 * clears that tag, tags the root and invalidates. The dirty flags only record that a rebind is
 * pending, and executeBindings resets them.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerBinding2 extends RecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 makes hasPendingBindings true until the first executeBindings clears the flags to 0.
     */
    private long mDirtyFlags = -1;

    public RecyclerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }

    private RecyclerBinding2(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        super(bindingComponent, roots, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
}
