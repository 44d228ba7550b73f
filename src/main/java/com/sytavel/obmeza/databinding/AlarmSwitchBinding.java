/*
 * Binds a layout holding an icon, a title and a switch to a data-binding object that declares no
 * variables and sets no view values. The public constructor maps the inflated tree into a
 * four-slot array. The private one hands the typed views to the superclass, tags the root and
 * schedules a first pass, and each pass through executeBindings only clears the dirty flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class AlarmSwitchBinding extends SwitchItemBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and the three ids below fill slots 1 to 3, which is why mapBindings
        // is asked for an array of size 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarm_icon, 1);
        sViewsWithIds.put(R.id.alarm_title, 2);
        sViewsWithIds.put(R.id.pat_switch, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public AlarmSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlarmSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 0, the
        // ConstraintLayout root, is passed third.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0], (PatSwitch) bindings[3]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
