/*
 * Binds a three-slot layout. The children found by id at slots 1 and 2 go to the parent class, and
 * the root FrameLayout at slot 0 is kept here. Nothing is observed and no variable is stored, so
 * the dirty flags only mark that a pass is due, and executeBindings just clears them.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerFabBinding2 extends ToTopRecyclerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fills slots 1 and 2. Slot 0 is the root and needs no entry.
        sViewsWithIds.put(com.sytavel.obmeza.R.id.recycler, 1);
        sViewsWithIds.put(com.sytavel.obmeza.R.id.fab, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public RecyclerFabBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerFabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Arguments follow the parent's
        // parameter order, which puts slot 2 before slot 1.
        super(bindingComponent, root, 0
                , (com.sytavel.obmeza.widget.ToTopImageView) bindings[2]
                , (com.selvenor.pullrefreshlibrary.PullRecycler) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once it has been mapped. The root is not read again in this class.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 and schedules a pass. hasPendingBindings stays true until executeBindings
     * resets the flags to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // Stores nothing and returns true for any variableId and value.
        boolean variableSet = true;
        
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
