/*
 * Data binding for a switch row rooted at a ConstraintLayout, with no variables or observed
 * fields. The constructor maps 13 slots through viewIdMap, passes the twelve child views to
 * SwitchItemBinding3 and calls invalidateAll. executeBindings then only clears dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class PatSwitchItemBinding extends SwitchItemBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout2;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.icon, 1);
        viewIdMap.put(R.id.title_container, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.tip_icon, 4);
        viewIdMap.put(R.id.top_right_part_left_edge, 5);
        viewIdMap.put(R.id.pat_switch, 6);
        viewIdMap.put(R.id.arrowRight, 7);
        viewIdMap.put(R.id.voucher_use_saving, 8);
        viewIdMap.put(R.id.saving, 9);
        viewIdMap.put(R.id.right_part_left_edge, 10);
        viewIdMap.put(R.id.goneSoom, 11);
        viewIdMap.put(R.id.use_saving, 12);
    }

    public PatSwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdMap));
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
            this.dirtyFlags = 1L;
        }

        // Schedules executeBindings, which resets the flag set just above to 0.
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    private PatSwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, not slot order. For example, arrowRight (slot 7)
        // comes first and icon (slot 1) comes third.
        super(bindingComponent, root, 0, (ImageView)bindings[7], (TextView)bindings[11], (ImageView)bindings[1], (PatSwitch)bindings[6], (Barrier)bindings[10], (TextView)bindings[9], (ImageView)bindings[4], (TextView)bindings[3], (ConstraintLayout)bindings[2], (Barrier)bindings[5], (TextView)bindings[12], (TextView)bindings[8]);
        this.rootLayout2 = (ConstraintLayout)bindings[0];
        // The root's tag is cleared once the view has been mapped, and setRootTag then attaches
        // this binding to the root view.
        this.rootLayout2.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
