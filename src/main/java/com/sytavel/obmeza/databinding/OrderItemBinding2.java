/*
 * Data binding for an order item layout that also contains one included layout. The constructor
 * maps 21 slots, passes the views and the included CouponItemBinding to BaseOrderItemBinding, and
 * registers refundProgress as a contained binding. Invalidation, pending checks, the lifecycle
 * owner and execution are all forwarded to refundProgress. A change that refundProgress reports on
 * local field 0 sets bit 1 of dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.intercept.InterceptLinearlayout;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class OrderItemBinding2 extends BaseOrderItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(21);
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public OrderItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewIdMap));
    }

    private boolean onChangeOrderReturnNotice(CouponItemBinding binding, int fieldId) {
        // Only fieldId 0 from the included binding marks this binding dirty; any other field id
        // returns false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

        // The included binding runs its own pending work after this binding's flags have been
        // cleared.
        executeBindingsOn(this.refundProgress);
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Checked outside the lock, so this binding is not held while the included binding takes
        // its own lock. Pending work on either side makes the result true.
        if (this.refundProgress.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // This value is separate from bit 1, which only a change in the included binding sets.
            this.dirtyFlags = 2L;
        }

        // The included binding is invalidated as well, so a full rebind refreshes both.
        this.refundProgress.invalidateAll();
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeOrderReturnNotice((CouponItemBinding)object, fieldId);
            default:
                return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.refundProgress.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private OrderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1 because the included binding is the one observed object. Slot 1
        // holds that CouponItemBinding, and the other child slots come from viewIdMap.
        super(bindingComponent, root, 1, (PatRoundConstraintLayout)bindings[16], (TextView)bindings[18], (TextView)bindings[17], (ImageView)bindings[8], (TextView)bindings[13], (Barrier)bindings[19], (Barrier)bindings[14], (Barrier)bindings[15], (View)bindings[20], (Space)bindings[11], (CouponItemBinding)bindings[1], (View)bindings[4], (LinearLayout)bindings[12], (InterceptLinearlayout)bindings[6], (LinearLayout)bindings[9], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[10], (TextView)bindings[2], (RecyclerView)bindings[7]);
        // Makes the included binding defer its rebinds to this one, which then runs them through
        // executeBindingsOn in executeBindings.
        this.setContainedBinding(this.refundProgress);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // Static initializers run in source order, so includes is already built at its declaration
        // and can be filled here. Slot 0 for the root, slot 1 for the include and slots 2 to 20
        // below make up the 21 slots.
        includes.setIncludes(0, new String[]{"include_order_return_notice"}, new int[]{1}, new int[]{R.layout.include_order_return_notice});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_status, 2);
        viewIdMap.put(R.id.tv_price, 3);
        viewIdMap.put(R.id.line, 4);
        viewIdMap.put(R.id.tv_num, 5);
        viewIdMap.put(R.id.ll_product, 6);
        viewIdMap.put(R.id.vrv, 7);
        viewIdMap.put(R.id.arrow, 8);
        viewIdMap.put(R.id.ln_reshipped_container, 9);
        viewIdMap.put(R.id.tv_reshipped, 10);
        viewIdMap.put(R.id.end_space, 11);
        viewIdMap.put(R.id.llBtnContainer, 12);
        viewIdMap.put(R.id.benefitPoint, 13);
        viewIdMap.put(R.id.button_group_bottom_edge, 14);
        viewIdMap.put(R.id.button_group_bottom_edge_more, 15);
        viewIdMap.put(R.id.add_more_sku, 16);
        viewIdMap.put(R.id.add_more_sku_label, 17);
        viewIdMap.put(R.id.add_more_sku_countdown, 18);
        viewIdMap.put(R.id.button_bottom_edge, 19);
        viewIdMap.put(R.id.empty_space, 20);
    }
}
