/*
 * Binds a layout with several top-level views, passing the ImageView in slot 1 and the TextView in
 * slot 0 to the parent class's icon and title fields. There are no variables: setVariable accepts
 * any id and ignores the value, invalidateAll sets one dirty bit and requests a rebind, and
 * executeBindings only clears that bit.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SimpleIconTextBinding extends CategorySearchHistoryWord4Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

        // dirty flag
        private long dirtyFlags = -1;
        public SimpleIconTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots[0] becomes the binding root, and mapBindings fills two slots from all the roots.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2
                , sIncludes, sViewsWithIds));
    }
    private SimpleIconTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
            super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        // Both views are reached through their slots rather than through ids, because
        // sViewsWithIds is null.
        this.icon.setTag(null);
        this.title.setTag(null);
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
        // Zeroing the flags is the whole pass, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
