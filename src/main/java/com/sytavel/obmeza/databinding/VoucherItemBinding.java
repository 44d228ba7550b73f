/*
 * Binds a voucher item layout to CartVoucherBinding. mapBindings collects the root LinearLayout
 * and 17 id-mapped views into an eighteen-slot array, and the constructor passes them to the
 * superclass in its parameter order. The layout binds no variables, so hasPendingBindings,
 * invalidateAll and executeBindings only set, test and clear mDirtyFlags, and no view is updated
 * after construction.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherCodeLayout;
import com.sytavel.obmeza.widget.ArrowExpand;
import com.sytavel.obmeza.widget.ExpandTextView;

public class VoucherItemBinding extends CartVoucherBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's value is its slot in the bindings array. The private constructor reads slots
        // by these numbers, so renumbering an id means changing the matching cast.
        sViewsWithIds.put(R.id.outer_voucher_bg, 1);
        sViewsWithIds.put(R.id.inner_voucher_bg, 2);
        sViewsWithIds.put(R.id.tv_voucher_title, 3);
        sViewsWithIds.put(R.id.tv_voucher_content, 4);
        sViewsWithIds.put(R.id.__line, 5);
        sViewsWithIds.put(R.id.ln_voucher_hint_container, 6);
        sViewsWithIds.put(R.id.tv_voucher_validity_time, 7);
        sViewsWithIds.put(R.id.tv_voucher_hint, 8);
        sViewsWithIds.put(R.id.iv_iscouponselected, 9);
        sViewsWithIds.put(R.id.ln_label_container, 10);
        sViewsWithIds.put(R.id.iv_label, 11);
        sViewsWithIds.put(R.id.tv_label, 12);
        sViewsWithIds.put(R.id.new_inner_voucher_bg, 13);
        sViewsWithIds.put(R.id.variant_container, 14);
        sViewsWithIds.put(R.id.variant_list, 15);
        sViewsWithIds.put(R.id.arrowExpand, 16);
        sViewsWithIds.put(R.id.group_rule, 17);
    }

    /**
     * Non-zero while a rebind is pending. It starts with all bits set, and the constructor's
     * invalidateAll replaces that with 1.
     */
    private long mDirtyFlags = -1L;

    public VoucherItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private VoucherItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of id order: __line (slot 5) is the first argument, group_rule (slot
        // 17) is cast to ExpandTextView, and variant_list (slot 15) to LinearLayout. A cast that
        // does not match the inflated view throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0, (View) bindings[5], (ArrowExpand) bindings[16], (LinearLayout) bindings[0], (ExpandTextView) bindings[17], (ConstraintLayout) bindings[2], (ImageView) bindings[9], (ImageView) bindings[11], (LinearLayout) bindings[10], (LinearLayout) bindings[6], (VoucherCodeLayout) bindings[13], (LinearLayout) bindings[1], (TextView) bindings[12], (TextView) bindings[4], (ExpandTextView) bindings[8], (TextView) bindings[3], (TextView) bindings[7], (LinearLayout) bindings[14], (LinearLayout) bindings[15]);
        // Clears the data binding tag on contentContainer ahead of setRootTag.
        contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to views, so clearing the flag is all a rebind does.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
