/*
 * Concrete data binding for a product card with price texts, images, an add-to-bag control, a rank
 * label and a discount button. It declares no variables, so executeBindings only resets the dirty
 * flag. The public constructor has mapBindings build an eleven-slot array from viewsWithIds, with
 * the root at slot 0. The private constructor casts the ten children into the superclass's
 * parameter order and keeps the ConstraintLayout root in its own field. It then clears the root's
 * tag and schedules a first pass.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.AutoVerticalFrameLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public class ProductItemBinding5 extends HomeCrossProductItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 10 follow this put order, not the constructor's argument order. For example,
        // tv_discount is slot 10 and is cast to PatStateButton as the fifth superclass argument,
        // while tv_price is slot 4 and goes in as a TextView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_from, 1);
        viewsWithIds.put(R.id.fl_price_container, 2);
        viewsWithIds.put(R.id.tv_from_inner, 3);
        viewsWithIds.put(R.id.tv_price, 4);
        viewsWithIds.put(R.id.tv_store_price, 5);
        viewsWithIds.put(R.id.iv_product, 6);
        viewsWithIds.put(R.id.iv_logo, 7);
        viewsWithIds.put(R.id.iv_add_to_bag, 8);
        viewsWithIds.put(R.id.tv_rank, 9);
        viewsWithIds.put(R.id.tv_discount, 10);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout constraintRoot;

    public ProductItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 equals the root plus the ten ids mapped above, so adding a view needs both a new map
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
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
        return true;
    }

    private ProductItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AutoVerticalFrameLayout) bindings[2]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
                , (PatRoundImageView) bindings[6]
                , (PatStateButton) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (PatStrikeThroughTextView) bindings[5]
        );
        // Root kept here because the superclass receives only the ten children.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
