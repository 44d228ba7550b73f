/*
 * Binds a layout whose only view, the CVV input at slot 0, is passed to the parent as its single
 * field. With no variables or observed fields, the binding work reduces to a dirty-flag cycle:
 * invalidateAll sets bit 0x1 and schedules a rebind, hasPendingBindings reads the flag, and
 * executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckoutCvvBindingImpl extends CheckoutPaymentCvvBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the only view is the root, which mapBindings places at slot
        // 0 without an ID lookup.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckoutCvvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CheckoutCvvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no work to do
        // and returns false.
        super(bindingComponent, root, 0
            , (com.sytavel.obmeza.ui.checkout.widget.CheckoutPaymentInputCvv) bindings[0]
            );
        this.cvvInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
