/*
 * Supplies ListGuidelinesBinding with the views of a tip bar layout and keeps the root FrameLayout
 * privately. mapBindings scans seven slots: slot 0, the root, is found by its binding tag, and
 * slots 1 to 6 through the id map. There are no variables or observed fields, so mDirtyFlags only
 * marks whether a first bind is still pending.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class TipBarBinding extends ListGuidelinesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_bottom_edge, 1);
        sViewsWithIds.put(R.id.action_bar_bottom_edge, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.tip_bar, 4);
        sViewsWithIds.put(R.id.tip_logo, 5);
        sViewsWithIds.put(R.id.rv, 6);
    }

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public TipBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TipBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The base parameter order is not slot order: slot 2
        // (action_bar_bottom_edge) comes before slot 1 (status_bar_bottom_edge). Both are
        // Guidelines, so a swap would compile.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // The root is kept in this class rather than the base class, and its binding tag is
        // cleared once the field holds it.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Accepts any id and keeps nothing, since no view reads a variable.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
