/*
 * Binds the coupon layout with no variables. mapBindings fills a seven-slot array from the six ids
 * below plus the root, and the private constructor casts each slot and passes them to the base
 * class in its parameter order. The dirty flag only marks whether a rebind is pending between
 * invalidateAll and executeBindings.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class CouponBindingImpl extends ImageGridButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // Slot numbers follow this table, not the super argument order: R.id.button gets slot 3
        // yet is passed first, R.id.fg gets slot 2 and is passed second, and R.id.iv_coupon gets
        // slot 4 and is passed third.
        viewIds.put(R.id.iv_event, 1);
        viewIds.put(R.id.fg, 2);
        viewIds.put(R.id.button, 3);
        viewIds.put(R.id.iv_coupon, 4);
        viewIds.put(R.id.tv_product, 5);
        viewIds.put(R.id.iv_rule, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    public CouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the six mapped ids plus the root in slot 0, and it must grow with any id
        // added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private CouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.selvenor.imageHelp.customImageViews.ProportionImageView) bindings[2]
            , (com.selvenor.imageHelp.customImageViews.ProportionImageView) bindings[4]
            , (com.selvenor.imageHelp.customImageViews.ProportionImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then tags the root with
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is all a rebind does here, so hasPendingBindings returns false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
