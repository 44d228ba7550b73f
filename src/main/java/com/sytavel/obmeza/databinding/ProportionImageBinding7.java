/*
 * Binds a layout with several root views, whose slot 0 is a PatProportionImageView passed to the
 * superclass as the image. Because the constructor takes a View array, mapBindings scans every
 * root, and roots[0] becomes the binding's root. setRootTag then tags all of the roots. No
 * variables or fields are observed, so the dirty flag only tracks invalidation.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProportionImageBinding7 extends ProportionImageBinding6 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Both are null because there are no included layouts and no views found by id.
        // mapBindings fills its one slot without them.
        viewIdMap = null;
    }

    private long dirtyFlags = -1L;

    public ProportionImageBinding7(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, includedLayouts, viewIdMap));
    }

    private ProportionImageBinding7(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (com.obmeza.lib_patui.widget.imageview.PatProportionImageView) bindings[0]
        );
        // Clears the image's tag once mapBindings has read it.
        this.image.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
