/*
 * Binds a layout with a container, pull-down view, bank logo, two title texts, a title line view,
 * a close icon and a list, and stores no variables. The constructor maps the inflated tree into
 * nine slots, passes eight views to RecyclerListBinding2 and keeps the root. Dirty tracking uses
 * one bit: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class IdealBankBinding extends RecyclerListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Each id maps to its slot in the array returned by mapBindings, and slot 0 is kept for
        // the root.
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.iv_pull_down, 2);
        viewIds.put(R.id.bank_logo, 3);
        viewIds.put(R.id.ideal, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.title_line, 6);
        viewIds.put(R.id.close, 7);
        viewIds.put(R.id.rv, 8);
    }

    /**
     * Starts at -1 with every bit set, so the binding reads as pending until the constructor
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout rootLayout3;

    public IdealBankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count, the root plus the eight ids above, and it must exceed every
        // index in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private IdealBankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so any change here must
        // match RecyclerListBinding2's constructor.
        super(bindingComponent, root, 0
                , (ImageFilterView) bindings[3]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[4]
                , (View) bindings[2]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[5]
                , (View) bindings[6]
        );
        this.rootLayout3 = (FrameLayout) bindings[0];
        // Clears the layout-time tag from the root view once it has been mapped.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
