/*
 * Binds a dialog layout that has no variables. The constructor asks mapBindings to walk the root
 * and fill a ten-slot array, placing each view at the slot its id is given in the static block. It
 * then passes the typed views to the base class and keeps the root itself as mboundView0.
 * setVariable stores nothing and executeBindings only clears the dirty flags, so a rebind pass
 * changes no view. invalidateAll, requestRebind and hasPendingBindings only track whether such a
 * pass is still owed.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class BenefitsDialogBinding extends BenefitsDialogBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 here are the same indices the private constructor casts. Slot 0 holds the
        // root, which needs no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_first, 2);
        sViewsWithIds.put(R.id.tv_first_title, 3);
        sViewsWithIds.put(R.id.tv_first_content, 4);
        sViewsWithIds.put(R.id.ll_second, 5);
        sViewsWithIds.put(R.id.tv_second_title, 6);
        sViewsWithIds.put(R.id.tv_second_content, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
        sViewsWithIds.put(R.id.tv_benefits, 9);
    }
    // views
    @NonNull
    private final com.obmeza.lib_patui.layout.round.PatRoundLinearLayout mboundView0;

    public BenefitsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers the root at slot 0 plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BenefitsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.obmeza.lib_patui.layout.round.PatRoundLinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit this binding sets. Any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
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
        // Returns true for every id without storing the value, so a caller cannot tell an unknown
        // variable from one that was accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
