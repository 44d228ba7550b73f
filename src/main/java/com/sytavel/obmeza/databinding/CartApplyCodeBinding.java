/*
 * Binds the cart apply-code layout. The public constructor collects eight view slots from the
 * inflated tree, passes slots 1 to 7 to the superclass and keeps slot 0 as the root layout. No
 * variables are bound, so the dirty flag only frames an empty rebind: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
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

public class CartApplyCodeBinding extends SameCouponCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Maps each view ID to its slot in the mapBindings result. Slot 0 is not in this table and
        // is read as the root layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.code_label, 1);
        viewIds.put(R.id.code_value, 2);
        viewIds.put(R.id.name, 3);
        viewIds.put(R.id.threshold, 4);
        viewIds.put(R.id.apply_button, 5);
        viewIds.put(R.id.apply_icon, 6);
        viewIds.put(R.id.apply_text, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long dirtyFlags = -1;

    public CartApplyCodeBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots: the root at 0 and the seven IDs mapped above at 1 to 7.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }

    private CartApplyCodeBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The superclass takes the slots in the order 5, 6, 7, 1, 2, 3, 4, and each cast fails if
        // a mapped view has another type.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            // With nothing to bind, only the flag is reset, which makes hasPendingBindings false
            // until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
