/*
 * Data binding for a voucher row with no variables or observed fields. The root ConstraintLayout
 * in slot 0 is passed to ItemCardBinding as contentLayout rather than kept in a field of its own.
 * The constructor clears its tag, sets the root tag and calls invalidateAll.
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

public class VoucherItemBinding2 extends ItemCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled in the static block at the end of the class. That block runs during class
     * initialization, before any constructor can read the map.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;

    public VoucherItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 plus the four ids in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private VoucherItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order: iv_arrow (slot 3) first, then iv_voucher (slot 1),
        // the root, tv_voucher (slot 2) and tv_voucher_info (slot 4).
        super(bindingComponent, root, 0, (ImageView)bindings[3], (ImageView)bindings[1], (ConstraintLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[4]);
        this.contentLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewIdMap.put(R.id.iv_voucher, 1);
        viewIdMap.put(R.id.tv_voucher, 2);
        viewIdMap.put(R.id.iv_arrow, 3);
        viewIdMap.put(R.id.tv_voucher_info, 4);
    }
}
