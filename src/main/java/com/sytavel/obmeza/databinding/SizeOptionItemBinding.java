/*
 * Binds a product size option layout that has no data variables. A static table gives nine view
 * ids slots 1 to 9, mapBindings fills a ten-slot array from the root, and the private constructor
 * casts the slots into the superclass's parameter order. mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each while
 * holding the instance lock.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class SizeOptionItemBinding extends ProductdetailWidgetProductDetailSizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root layout, so each listed id gets its own slot from 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_option_name, 1);
        sViewsWithIds.put(R.id.tv_size_chart, 2);
        sViewsWithIds.put(R.id.recommend_size, 3);
        sViewsWithIds.put(R.id.arrow_right, 4);
        sViewsWithIds.put(R.id.entry_text, 5);
        sViewsWithIds.put(R.id.recommended_size, 6);
        sViewsWithIds.put(R.id.vg_option_value, 7);
        sViewsWithIds.put(R.id.size_guide, 8);
        sViewsWithIds.put(R.id.view_more, 9);
    }

    public SizeOptionItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine table entries; adding an id to the table means raising this
        // count with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SizeOptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 4, 5, 0, 3, 6, 8,
        // 1, 2, 7, 9. For example, the third argument is slot 0, the root LinearLayout. Each cast
        // must match the view type at its slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.footerViews.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags becomes 0x1
        // and a first bind is requested.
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
