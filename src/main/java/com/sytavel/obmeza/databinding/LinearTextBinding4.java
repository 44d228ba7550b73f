/*
 * Binds a multi-root layout of four views found by tag alone, since viewIdMap is null: a TextView
 * at slot 0, a LinearLayout at 1, another TextView at 2 and a plain View at 3. The
 * DetailRowBinding parent gets root[0] as its root and the four views in the order LinearLayout,
 * TextView, View, TextView. After clearing each view's tag, the constructor tags all roots and
 * marks the binding dirty; nothing is bound to data.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearTextBinding4 extends DetailRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    private long dirtyFlags = -1L;

    public LinearTextBinding4(
        @Nullable DataBindingComponent component,
        @NonNull View[] roots) {
        // Four slots, indices 0 to 3, matching the casts in the private constructor.
        this(component, roots, mapBindings(component, roots, 4, includes, viewIdMap));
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

    private LinearTextBinding4(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[0]
            );
        // Each of the four tags is cleared because each view was placed by its tag.
        this.rowLayout.setTag(null);
        this.labelView.setTag(null);
        this.dividerView.setTag(null);
        this.valueView.setTag(null);
        // Receives the full root array, not only root[0].
        setRootTag(root);
        invalidateAll();
    }

}
