/*
 * Binds a layout whose only slot is its root, a DataMappingDisplayView passed to the
 * DataMappingBinding parent. viewIdMap is null, so mapBindings finds the root by its tag alone and
 * fills a one-element array. The binding holds no variables or observed fields: invalidateAll sets
 * dirtyFlags to 1 and executeBindings resets it to 0.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataMappingDisplayBinding extends DataMappingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1L;

    public DataMappingDisplayBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        // The slot count of 1 covers only the root at index 0.
        this(component, roots, mapBindings(component, roots, 1, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
            }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        return true;
    }

    private DataMappingDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView) bindings[0]
            );
        // displayView is the parent's field that receives bindings[0]. Its lookup tag is cleared
        // before setRootTag attaches this binding to the root.
        this.displayView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
