/*
 * Concrete data binding for a layout whose only bound view is a CVV input at slot 0. It has no
 * variables and no observed fields, so executeBindings only clears a dirty flag. The public
 * constructor maps views and hands the array to the private one. That constructor passes slot 0 to
 * the superclass, clears its tag, registers the binding on the root and schedules a first pass.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutPaymentInputCvv;

public class CheckoutCvvBinding2 extends CheckoutCvvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = null;
    }

    /**
     * Starts as -1 (all bits set), so hasPendingBindings reports true until the first
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public CheckoutCvvBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no view id map, mapBindings fills a one-slot array, and slot 0 is the only view
        // handed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and stores nothing.
        return true;
    }

    private CheckoutCvvBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckoutPaymentInputCvv) bindings[0]
        );
        this.cvvInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
