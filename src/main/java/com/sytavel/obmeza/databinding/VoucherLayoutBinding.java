/*
 * Binds a voucher panel into VoucherSectionBinding. A LinearLayout in slot 0 is filled from a view
 * tag, and an ImageView, a NestedScrollView and a VoucherLayout fill slots 1 to 3 by id.
 * Construction clears the tag on the superclass's container view, attaches the binding to root and
 * schedules one rebind. executeBindings then only zeroes the dirty flag that hasPendingBindings
 * reads.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class VoucherLayoutBinding extends VoucherSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1;


    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.iv_close, 1);
        sparseIds.put(R.id.nestedScrollView, 2);
        sparseIds.put(R.id.voucherLayout, 3);
    }


    public VoucherLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 has no id entry, and the three ids take slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sparseIds));
    }

    private VoucherLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout) bindings[3]
        );

        // Clears the view tag mapBindings used, then setRootTag links this binding to root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
        // Returns true whatever the id and stores nothing, since no field here receives a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only zeroes the flag under the lock; no view is written.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
