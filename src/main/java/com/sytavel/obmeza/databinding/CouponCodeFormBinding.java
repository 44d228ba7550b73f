/*
 * Binds a form layout that embeds an included same_coupon_code layout, wires its views into the
 * superclass fields and forwards each lifecycle step to the included binding. The constructor maps
 * six views, registers the included binding as observable local field 0, and calls invalidateAll,
 * which marks this binding dirty and invalidates the child. Changes in the child arrive through
 * onFieldChange. executeBindings clears the local flags before running the child's pending
 * bindings. This binding evaluates no expressions of its own, so all visible work happens in the
 * included binding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;

public class CouponCodeFormBinding extends SummaryFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // There are six binding slots. Slot 0, the root, includes same_coupon_code, and that
        // include's binding lands in slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[]{"same_coupon_code"}, new int[]{1}, new int[]{com.sytavel.obmeza.R.layout.same_coupon_code});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.next_step_threshold, 2);
        viewIdMap.put(R.id.line, 3);
        viewIdMap.put(R.id.term_of_validity_dot, 4);
        viewIdMap.put(R.id.term_of_validity, 5);
    }

    /**
     * Bit 0x1 records a change reported by the included binding and bit 0x2 records a full
     * invalidation. Any nonzero value counts as pending.
     */
    private long dirtyFlags = -1L;

    public CouponCodeFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private CouponCodeFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.sytavel.obmeza.databinding.SameCouponCodeBinding) bindings[1]
        );
        this.rootLayout.setTag(null);
        // Registering the included binding lets its changes reach onFieldChange as local field 0.
        setContainedBinding(this.contentHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        contentHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding can be dirty even when this one is clean, so both are checked.
        if (contentHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSameCouponCodeChanged((com.sytavel.obmeza.databinding.SameCouponCodeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onSameCouponCodeChanged(com.sytavel.obmeza.databinding.SameCouponCodeBinding SameCouponCode, int fieldId) {
        switch (fieldId) {
            // BR._all signals that every field of the included binding changed. This binding is
            // therefore marked dirty, and returning true tells the framework to rebind.
            case com.sytavel.obmeza.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(contentHeader);
    }
}
