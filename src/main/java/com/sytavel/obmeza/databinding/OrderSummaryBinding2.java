/*
 * Data binding for an order summary layout under a LinearLayout root. The layout holds a summary
 * widget, an instalment block with text, logo and icon, and a secure section with title, logo and
 * list. It extends OrderDetailBinding, declares no variables, and only clears its dirty flags when
 * bound.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class OrderSummaryBinding2 extends OrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout root;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The array has nine slots: 0 is the root, and 1 to 8 come from this table.
        sViewsWithIds.put(R.id.summary, 1);
        sViewsWithIds.put(R.id.instalment_layout, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.new_secure_title, 6);
        sViewsWithIds.put(R.id.secure_logo, 7);
        sViewsWithIds.put(R.id.secure_list, 8);
    }

    public OrderSummaryBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OrderSummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are in the parent constructor's order. The slots run 5, 2, 4, 6, 8, 7, 1,
        // 3, so the first argument is the icon and the last is the text view. Any change to the
        // table must be mirrored here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (com.sytavel.obmeza.widget.OrderSummary) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before tagging the root with this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets flag 0x1 and requests a rebind; hasPendingBindings stays true until executeBindings
     * zeroes the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * There is nothing to store, and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
