/*
 * Binds a layout whose root is a ConstraintLayout to six child views found by id, and hands those
 * views to the parent binding class. It declares no variables and observes no fields, so a rebind
 * only clears the dirty flag. invalidateAll sets the flag and requests a rebind, and
 * hasPendingBindings reports whether the flag is set.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CountdownView;

public class CountdownSkuBinding extends CountdownBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // is why seven slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.countdown_label, 3);
        sViewsWithIds.put(R.id.countdownView, 4);
        sViewsWithIds.put(R.id.sku_container, 5);
        sViewsWithIds.put(R.id.sku_flow, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CountdownSkuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private CountdownSkuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slots set above: 3 label, 4 countdown view, 5 container, 6
        // flow, 2 subtitle, 1 title; the local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (CountdownView) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (Flow) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's own tag, then the binding stores itself as the tag of the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit; any nonzero value counts as a pending rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        }
        return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
