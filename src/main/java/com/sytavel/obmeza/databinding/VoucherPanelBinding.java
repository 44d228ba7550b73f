/*
 * Data binding for a panel holding a close icon, a NestedScrollView and a VoucherLayout, with no
 * variables or observed fields. The root LinearLayout in slot 0 goes to ShoppingCartVoucherBinding
 * as container, together with the three children. The constructor then tags the root and calls
 * invalidateAll, and executeBindings only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout;

public class VoucherPanelBinding extends ShoppingCartVoucherBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;

    public VoucherPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in slot 0, and iv_close, nestedScrollView and voucherLayout in slots 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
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
            // Any nonzero value reports pending work until the rebind scheduled below runs
            // executeBindings.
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

    private VoucherPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[1], (LinearLayout)bindings[0], (NestedScrollView)bindings[2], (VoucherLayout)bindings[3]);
        // container is slot 0, the root itself, so its tag is the only one cleared before
        // setRootTag attaches the binding.
        this.container.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewIdMap.put(R.id.iv_close, 1);
        viewIdMap.put(R.id.nestedScrollView, 2);
        viewIdMap.put(R.id.voucherLayout, 3);
    }
}
