/*
 * Binds a dialog layout whose ten views are located once and passed to the DialogMbwayPhoneBinding
 * superclass, with no data expressions to evaluate. The public constructor runs mapBindings, which
 * finds slot 0 by its binding tag and slots 1 to 9 through sViewsWithIds. The private constructor
 * then casts each slot and forwards it. The dirty flags only mark a pending rebind, and
 * executeBindings clears them without writing to any view.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class MbwayAccountBinding extends DialogMbwayPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indexes into the 10-element array that mapBindings returns, so each
        // must stay below 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.country_calling_code, 3);
        sViewsWithIds.put(R.id.mbway_account_phone, 4);
        sViewsWithIds.put(R.id.bg, 5);
        sViewsWithIds.put(R.id.error, 6);
        sViewsWithIds.put(R.id.button_top_barrier, 7);
        sViewsWithIds.put(R.id.submit, 8);
        sViewsWithIds.put(R.id.close, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starting at -1 keeps hasPendingBindings true until executeBindings first clears the flags.
     */
    private long mDirtyFlags = -1;

    public MbwayAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, sIncludes, sViewsWithIds));
    }

    private MbwayAccountBinding(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        // Slots follow the superclass's parameter order rather than slot order, for example slot 5
        // first and slot 1 last; if a view in the layout has a different type, the matching cast
        // throws ClassCastException.
        super(bindingComponent, roots, 0
                , (android.view.View) bindings[5]
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.EditText) bindings[4]
                , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[8]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(roots);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
}
