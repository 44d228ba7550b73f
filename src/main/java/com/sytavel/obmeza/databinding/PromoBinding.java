/*
 * Binds a layout built from three included child layouts, three plain child views each wrapped in
 * its own PromoItemBinding, and four more views found by id. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to the three included bindings. Four dirty
 * bits are used: 0x8 for a full invalidation, and 0x1, 0x2 and 0x4 for changes reported on local
 * fields 0, 1 and 2. A pass only clears those bits and then runs the pending bindings of the
 * included layouts.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class PromoBinding extends OrderItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, ids at 1 to 3, included layouts at 4 to 6, and ids at 7 to
        // 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // All three includes sit under slot 0, use the same layout, and land in slots 4, 5 and 6,
        // where mapBindings stores each include's binding object instead of its view.
        sIncludes.setIncludes(0
            , new String[] {"item_promo_child", "item_promo_child", "item_promo_child"}
            , new int[] {4, 5, 6}
            , new int[] {R.layout.item_promo_child, R.layout.item_promo_child, R.layout.item_promo_child});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_new, 1);
        sViewsWithIds.put(R.id.points_new, 2);
        sViewsWithIds.put(R.id.wallet_new, 3);
        sViewsWithIds.put(R.id.title_container, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.total_saving, 9);
        sViewsWithIds.put(R.id.extra_space, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PromoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 11 must match the slots named in the include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PromoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching the three ids that onFieldChange handles.
        super(bindingComponent, root, 3
            , (PromoItemBinding) (bindings[1] != null ? PromoItemBinding.bind((View) bindings[1]) : null)
            , (android.widget.Space) bindings[10]
            , (com.sytavel.obmeza.databinding.SwitchItemBinding) bindings[5]
            , (PromoItemBinding) (bindings[2] != null ? PromoItemBinding.bind((View) bindings[2]) : null)
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.sytavel.obmeza.databinding.SwitchItemBinding) bindings[4]
            , (com.sytavel.obmeza.databinding.SwitchItemBinding) bindings[6]
            , (PromoItemBinding) (bindings[3] != null ? PromoItemBinding.bind((View) bindings[3]) : null)
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the three included bindings to this one as their containing binding.
        setContainedBinding(this.rightBadge);
        setContainedBinding(this.leftBadge);
        setContainedBinding(this.extraBadge);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full invalidation; assigning it also clears any of the three
                // change bits already set.
                mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated too, so that their views are rewritten on the next
        // pass.
        this.leftBadge.invalidateAll();
        this.rightBadge.invalidateAll();
        this.extraBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, under the lock; the included bindings
            // are then checked outside it, and the first one with pending work ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leftBadge.hasPendingBindings()) {
            return true;
        }
        if (rightBadge.hasPendingBindings()) {
            return true;
        }
        if (extraBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to each included binding so they observe the same lifecycle as
        // this one.
        this.leftBadge.setLifecycleOwner(lifecycleOwner);
        this.rightBadge.setLifecycleOwner(lifecycleOwner);
        this.extraBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks which of the three handlers sets its bit; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onPromoChildChanged0((com.sytavel.obmeza.databinding.SwitchItemBinding) object, fieldId);
            case 1 :
                return onPromoChildChanged1((com.sytavel.obmeza.databinding.SwitchItemBinding) object, fieldId);
            case 2 :
                return onPromoChildChanged2((com.sytavel.obmeza.databinding.SwitchItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPromoChildChanged0(com.sytavel.obmeza.databinding.SwitchItemBinding PromoChild, int fieldId) {
        // Only fieldId 0 counts. For example, (0, binding, 0) sets bit 0x1 and returns true, while
        // any other fieldId returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPromoChildChanged1(com.sytavel.obmeza.databinding.SwitchItemBinding PromoChild, int fieldId) {
        // Same rule as above, but it records the change on bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPromoChildChanged2(com.sytavel.obmeza.databinding.SwitchItemBinding PromoChild, int fieldId) {
        // Same rule again, but the change goes to bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock before the included bindings run means a change
            // flagged during their pass keeps its bit for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs any pending work of each included binding in turn, in the order left, right, extra.
        executeBindingsOn(leftBadge);
        executeBindingsOn(rightBadge);
        executeBindingsOn(extraBadge);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PromoChild
        flag 1 (0x2L): PromoChild
        flag 2 (0x4L): PromoChild
        flag 3 (0x8L): null
    flag mapping end*/
}
