/*
 * Binds an order-cancel item layout. Its four TextViews go to FourTextBinding, while the
 * PatRoundLinearLayout root is kept in a private field that the superclass does not see. No
 * variables are bound, so the dirty flag is only set by construction or invalidateAll and cleared
 * by executeBindings.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

public class OrderCancelItemBinding extends FourTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 follow the id order here; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_ship, 3);
        sViewsWithIds.put(R.id.tv_cancelOrder, 4);
    }

    @NonNull
    private final PatRoundLinearLayout roundLayout;
    private long mDirtyFlags = -1L;

    public OrderCancelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderCancelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views as cancel, content, ship, title, so the slots go in as 4,
        // 2, 3, 1.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // The root needs no id mapping because mapBindings puts the tagged root at slot 0.
        roundLayout = (PatRoundLinearLayout) bindings[0];
        roundLayout.setTag(null);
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
        // Accepts any id without storing it.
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
