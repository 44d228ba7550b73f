/*
 * Binds the checkout page layout to CartPageBinding by collecting its views into a ten-slot array
 * and handing them to the superclass constructor in that constructor's parameter order. The layout
 * has no binding variables or observed fields, so the methods only track a dirty flag.
 * Construction sets it, requestRebind schedules executeBindings, and executeBindings clears it
 * without touching any view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.LoadingImageView;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherCodeFloatingTips;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;

public class CheckoutPageBinding extends CartPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the
     * layout root, so ids start at 1 and the slot count passed below is 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.commonHeaderView, 2);
        sViewsWithIds.put(R.id.voucher_code_floating_tips, 3);
        sViewsWithIds.put(R.id.displayView, 4);
        sViewsWithIds.put(R.id.bottom_part, 5);
        sViewsWithIds.put(R.id.fl_check_container, 6);
        sViewsWithIds.put(R.id.vg_checkout, 7);
        sViewsWithIds.put(R.id.loading_container, 8);
        sViewsWithIds.put(R.id.loading_image_view, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true; the constructor's
     * invalidateAll then overwrites it with 1 until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public CheckoutPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CheckoutPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: bottom_part (slot
        // 5) comes first and the root at slot 0 third. A view whose class does not match its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[5], (CommonHeaderView) bindings[2], (ConstraintLayout) bindings[0], (DataMappingDisplayView) bindings[4], (FrameLayout) bindings[6], (FrameLayout) bindings[8], (LoadingImageView) bindings[9], (View) bindings[1], (CheckoutGroup) bindings[7], (VoucherCodeFloatingTips) bindings[3]);
        footerLayout.setTag(null);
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
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
