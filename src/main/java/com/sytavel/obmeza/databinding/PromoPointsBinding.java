/*
 * Binds a layout that includes three SwitchItemBinding3 child layouts alongside three promo item
 * views, a title block and a spacer. The constructor maps eleven slots, wraps the promo views with
 * PromoItemBinding, registers the children as contained bindings and hands everything to
 * OrderSummaryBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * act on this binding and then on each child. Bits 0x1, 0x2 and 0x4 record child changes from
 * onFieldChange, and 0x8 is what invalidateAll sets.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sytavel.obmeza.R;

public class PromoPointsBinding extends OrderSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Eleven slots, where the includes under root slot 0 land at 4, 5 and 6 as bindings of the
        // same child layout, not as plain views.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0,
                new String[]{"item_promo_child_v9_7", "item_promo_child_v9_7", "item_promo_child_v9_7"}, new int[]{4, 5, 6}, new int[]{R.layout.item_promo_child_v9_7, R.layout.item_promo_child_v9_7, R.layout.item_promo_child_v9_7});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.code_new, 1);
        viewIds.put(R.id.points_new, 2);
        viewIds.put(R.id.wallet_new, 3);
        viewIds.put(R.id.title_container, 7);
        viewIds.put(R.id.title, 8);
        viewIds.put(R.id.total_saving, 9);
        viewIds.put(R.id.extra_space, 10);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PromoPointsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    private PromoPointsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are the watched child bindings. Slots 1 to 3 hold null when the
        // layout lacks that view, and their wrappers are then null too.
        super(bindingComponent, root, 3
                , bindings[1] != null ? PromoItemBinding.bind((View) bindings[1]) : null /*code*/
                , (Space) bindings[10] /*extraSpace*/
                , (SwitchItemBinding3) bindings[5] /*mDetailRow*/
                , bindings[2] != null ? PromoItemBinding.bind((View) bindings[2]) : null /*points*/
                , (TextView) bindings[8] /*title*/
                , (ConstraintLayout) bindings[7] /*titleContainer*/
                , (TextView) bindings[9] /*totalSaving*/
                , (SwitchItemBinding3) bindings[4] /*mPriceRow*/
                , (SwitchItemBinding3) bindings[6] /*mActionRow*/
                , bindings[3] != null ? PromoItemBinding.bind((View) bindings[3]) : null /*wallet*/
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering each child routes its rebind requests up to this binding instead of letting
        // it schedule its own.
        setContainedBinding(mDetailRow);
        setContainedBinding(mPriceRow);
        setContainedBinding(mActionRow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x8, dropping any pending child bits, then invalidates each child so both
            // levels rebind.
            dirtyFlags = 0x8;
        }
        mPriceRow.invalidateAll();
        mDetailRow.invalidateAll();
        mActionRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in price, detail, action order and stops at the first one with
        // pending work.
        if (mPriceRow.hasPendingBindings()) {
            return true;
        }
        if (mDetailRow.hasPendingBindings()) {
            return true;
        }
        if (mActionRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so any LiveData they observe follows this binding's
        // lifecycle.
        mPriceRow.setLifecycleOwner(lifecycleOwner);
        mDetailRow.setLifecycleOwner(lifecycleOwner);
        mActionRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks one of the three child handlers, and any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onFirstChildChanged((SwitchItemBinding3) object, fieldId);
            }
            case 1: {
                return onSecondChildChanged((SwitchItemBinding3) object, fieldId);
            }
            case 2: {
                return onThirdChildChanged((SwitchItemBinding3) object, fieldId);
            }
        }
        return false;
    }

    private boolean onFirstChildChanged(SwitchItemBinding3 object, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the bit, so dirtyFlags of 0x8 becomes 0x9, and other field ids
            // return false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondChildChanged(SwitchItemBinding3 object, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Works like the first handler but sets 0x2, so with 0x1 already set the flags
                // read 0x3.
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onThirdChildChanged(SwitchItemBinding3 object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Clears every bit first, then runs each child's pending bindings at once in price,
        // detail, action order.
        executeBindingsOn(mPriceRow);
        executeBindingsOn(mDetailRow);
        executeBindingsOn(mActionRow);
    }
}
