/*
 * Binds a shipping row into DualIconTextBinding. Two ImageViews and two TextViews are mapped by id
 * to slots 1 to 4, and the ConstraintLayout in slot 0 is held privately. The constructor clears
 * that layout's tag, registers the binding on root and requests a rebind. The rebind only clears
 * the dirty flag.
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

public class ShippingInfoBinding extends DualIconTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;


    static {
        includedLayouts = null;
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.iv_logo, 1);
        sparseIds.put(R.id.tv_shipping_time, 2);
        sparseIds.put(R.id.tv_shipping_free, 3);
        sparseIds.put(R.id.iv_shipping_check, 4);
    }


    public ShippingInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIds));
    }

    private ShippingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the two images first, slot 1 then slot 4, and the two texts in
        // reverse slot order, 3 before 2. Swapping same-typed entries would compile yet bind the
        // wrong view.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag that mapBindings read for slot 0, before setRootTag stores this binding
        // on root.
        this.rootLayout.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
