/*
 * Data-binding implementation of ImageTitleBinding2 for a layout with an icon and two text views
 * but no binding variables or expressions. The constructor maps the views into a four-slot array,
 * hands slots 1 to 3 to the superclass and marks the binding dirty; executeBindings then only
 * clears that mark.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class OptionItemBindingImpl extends ImageTitleBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These IDs fill slots 1 to 3 in the order the superclass constructor takes them; slot 0
        // is the root layout.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.option, 3);
    }
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * The constructor's invalidateAll sets this to 0x1, and executeBindings resets it to 0, the
     * only pending states used.
     */
    private long mDirtyFlags = -1L;

    public OptionItemBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // 4 slots: the root plus three views.
        this(bindings, root, mapBindings(bindings, root, 4, sIncludes, sViewsWithIds));
    }

    private OptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, yet every variableId, including unknown ones, reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, clearing the flags is all a rebind does, which makes
        // hasPendingBindings return false afterward.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
