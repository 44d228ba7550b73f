/*
 * Binds a layout given as an array of root views, holding a title text and an icon, to
 * TitleIconBinding. No id table is used, so the two views come only from mapBindings over the
 * array. No variables are bound, and executeBindings only clears the dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewArrayBinding extends TitleIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public ViewArrayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] view) {
        // Two slots: bindings[0] becomes the icon and bindings[1] the title.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ViewArrayBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] serves as the base root view, so an empty array throws
        // ArrayIndexOutOfBoundsException here; setRootTag then receives the whole array.
        super(bindingComponent, root[0], 0, (TextView)bindings[1], (ImageView)bindings[0]);
        this.title.setTag(null);
        this.icon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
