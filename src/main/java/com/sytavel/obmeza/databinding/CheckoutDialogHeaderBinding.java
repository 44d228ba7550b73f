/*
 * Binds a checkout dialog layout with a header view above a frame container, and has no variables.
 * mapBindings fills a three-slot array: the root LinearLayout at slot 0 and the two id-mapped
 * views at slots 1 and 2. These are cast and handed to the base class, which exposes the root as
 * contentLayout. Setting variables and rebinding do nothing beyond setting and clearing the single
 * dirty bit.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class CheckoutDialogHeaderBinding extends CheckoutDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two child ids need entries; the root always lands in slot 0.
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public CheckoutDialogHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckoutDialogHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order: container (slot 2),
        // header (slot 1), then root (slot 0).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // contentLayout is bindings[0], the root, so its tag is cleared before setRootTag tags it
        // for this binding.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the one dirty bit is enough for hasPendingBindings to return true until
                // the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, although nothing is stored.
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
            // The pass only resets the flags; no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
