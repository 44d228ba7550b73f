/*
 * Binds a return bar layout that has no variables. Its four child views reach the parent class as
 * typed fields, and nothing is set on them afterwards. The constructor maps five slots, clears the
 * root's tag and calls invalidateAll, which sets one dirty bit. executeBindings only clears that
 * bit, so hasPendingBindings returns false after the first pass.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class ReturnBarBinding extends CouponItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot from 1 to 4; slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.return_back, 1);
        sViewsWithIds.put(R.id.return_icon, 2);
        sViewsWithIds.put(R.id.return_arrow, 3);
        sViewsWithIds.put(R.id.return_text, 4);
    }

        // dirty flag
        private long dirtyFlags = -1;
        public ReturnBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5
                , sIncludes, sViewsWithIds));
    }
    private ReturnBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, yet every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; with no variables there is nothing to apply to the
        // views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
