/*
 * Colors one TextView according to a nullable Boolean selected value. setVariable routes id 7 to
 * setSelected, which stores the value, sets dirty bit 0x1L and schedules a rebind. executeBindings
 * later reads the value and picks one of two color resources for label. mDirtyFlags is shared
 * between these calls and guarded by synchronized(this).
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class TextColorBinding extends TextFlagBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the two views, the root at slot 0 and label at slot 1, are
        // found only by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TextColorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextColorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The tags were needed only to find these views during mapBindings. They are cleared once
        // the fields hold the views.
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (7 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        // The value is stored before the flag is set under the lock, so a bind that sees 0x1L also
        // sees the new value.
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setSelected arriving mid-bind
        // therefore sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        int colorFromResourceId = 0;

        // 0x3L covers both 0x1L and 0x2L. For example, setSelected(true) leaves 0x1L, which
        // passes; a null value unboxes to false, which gives pat_c3.
        if ((dirtyFlags & 0x3L) != 0) {

                boolean selected_boolean = false;
                selected_boolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(selected_boolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // selected text is white, otherwise pat_c3
                colorFromResourceId = selected_boolean ? androidx.databinding.ViewDataBinding.getColorFromResource(label, R.color.pat_luna_white) : androidx.databinding.ViewDataBinding.getColorFromResource(label, R.color.pat_c3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.label.setTextColor(colorFromResourceId);
        }
    }
    // dirty flags: 0x1L selected changed, 0x2L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
