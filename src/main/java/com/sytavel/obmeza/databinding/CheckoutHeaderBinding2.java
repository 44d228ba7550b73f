/*
 * Concrete binding for a layout whose root LinearLayout holds a CheckoutDialogHeaderView and a
 * FrameLayout. The public constructor runs mapBindings over the root to fill a three-slot array.
 * The private constructor casts those slots into the superclass fields, tags the root and calls
 * invalidateAll. The layout declares no variables, so binding work is only dirtyFlags bookkeeping:
 * the flags start with every bit set, invalidateAll sets them non-zero and requests a rebind, and
 * executeBindings clears them.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class CheckoutHeaderBinding2 extends CheckoutHeaderBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots 1 and 2 are found by id; slot 0, the root, has no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.headerView, 1);
        viewsWithIds.put(R.id.fragment_container, 2);
    }
    private long dirtyFlags = -1l;

    public CheckoutHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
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

    private CheckoutHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.contentView.setTag(null);
        setRootTag(root);
        // This runs last, so the rebind is requested only after every field and tag is in place.
        invalidateAll();
    }

}
