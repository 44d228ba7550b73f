/*
 * Binds a layout with a single ConstraintLayout root and no child views. mapBindings fills a
 * one-slot array, the root is kept in this class's rootLayout, and the EmptyContentBinding parent
 * receives no views at all. viewIdMap is null, so the root is found by its tag. The binding
 * observes nothing: invalidateAll sets dirtyFlags to 1 and executeBindings returns it to 0.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RootConstraintBinding2 extends EmptyContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RootConstraintBinding2(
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
        return true;
    }

    private RootConstraintBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent is given just the component, the root and a local field count of 0.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
