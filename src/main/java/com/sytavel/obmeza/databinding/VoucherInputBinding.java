/*
 * Binds a voucher input layout that has no binding variables. The constructor maps ten view slots
 * from an array of root views, clears the tags of the tagged views and schedules one pass.
 * executeBindings only clears the dirty flags, since there are no expressions to evaluate.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class VoucherInputBinding extends ExpressCouponBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five id-only views take slots 5 to 9 of the 10-slot array; the remaining slots come from
        // the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_input_code, 5);
        sViewsWithIds.put(R.id.tv_apply, 6);
        sViewsWithIds.put(R.id.voucher_lose_activity_widget, 7);
        sViewsWithIds.put(R.id.progress_voucher, 8);
        sViewsWithIds.put(R.id.tv_invalid_code_tip, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public VoucherInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Takes several root views. The superclass gets root0[0] as its root, while setRootTag
        // links every view in the array to this binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VoucherInputBinding(DataBindingComponent bindingComponent, View[] root0, @NonNull
            Object[] bindings) {
        super(bindingComponent, root0[0], 0
                , (com.sytavel.obmeza.widget.EditTextWithTitle) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[8]
                , (com.sytavel.obmeza.ui.shoppingcart.widget.voucher.PromoCodeContainer) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (com.sytavel.obmeza.ui.shoppingcart.widget.voucher.VoucherContainer) bindings[3]
                , (android.widget.TextView) bindings[7]
        );
        this.bottomLayout.setTag(null);
        this.topLayout.setTag(null);
        this.promoCodeContainer.setTag(null);
        this.loadingLayout.setTag(null);
        this.voucherContainer.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the flags, which makes hasPendingBindings
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns the single bit this binding uses, so a rebind is pending even though
                // nothing is written.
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
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
