/*
 * Binds a voucher card into VoucherBindingBase. Six views, from a background View to a reach_price
 * TextView, are mapped by id to slots 1 to 6 and cast into the superclass constructor, while the
 * ConstraintLayout in slot 0 is held here. A dirty flag guarded by the object lock tracks whether
 * a rebind is pending: the constructor sets it and executeBindings clears it without touching any
 * view.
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

public class VoucherBinding3 extends VoucherBindingBase {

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
        sparseIds.put(R.id.voucher_bg, 1);
        sparseIds.put(R.id.ln_value_container, 2);
        sparseIds.put(R.id.tv_voucher_value, 3);
        sparseIds.put(R.id.tv_voucher_value_available, 4);
        sparseIds.put(R.id.iv_iscouponselected, 5);
        sparseIds.put(R.id.reach_price, 6);
    }


    public VoucherBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is filled by tag and the six ids fill slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds));
    }

    private VoucherBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the ImageView at slot 5 comes first and the View
        // at slot 1 comes last. The three TextViews at slots 6, 3 and 4 are interchangeable to the
        // compiler, so their order must match the superclass parameters.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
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
