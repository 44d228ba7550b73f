/*
 * Binds a two-slot layout: a ConstraintLayout root kept in this class's own rootLayout field, and
 * a LinearLayout with id ln_container passed to the LinearContainerBinding2 parent. The public
 * constructor gathers both views with mapBindings, and the private one stores them, tags the root
 * and calls invalidateAll. No variables or observed fields exist, so executeBindings only resets
 * dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class LinearContainerBinding3 extends LinearContainerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 1 here is the bindings[1] that the private constructor casts to LinearLayout; slot
        // 0 is reserved for the root.
        viewIdMap.put(R.id.ln_container, 1);
        }

    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LinearContainerBinding3(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        this(component, roots, mapBindings(component, roots, 2, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, because dirtyFlags
        // starts at -1 and invalidateAll sets it to 1.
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
        // Accepts any id without keeping the value.
        return true;
    }

    private LinearContainerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
