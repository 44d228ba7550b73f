/*
 * Binds a layout with two LinearLayouts, two MaxHeightRecyclerView lists, a shadow view and reset
 * and apply buttons, and stores no variables. mapBindings fills eight slots, and the constructor
 * passes seven views to DualRecyclerBinding and keeps the root LinearLayout. A single dirty bit
 * tracks pending work: invalidateAll sets it and executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class SizeFilterBinding extends DualRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_size, 1);
        viewIds.put(R.id.ll_container, 2);
        viewIds.put(R.id.rv_size, 3);
        viewIds.put(R.id.tv_reset, 4);
        viewIds.put(R.id.tv_apply, 5);
        viewIds.put(R.id.rv_sort, 6);
        // Slot numbers here must stay under the count of eight passed to mapBindings.
        viewIds.put(R.id.shadow, 7);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public SizeFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }

    private SizeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DualRecyclerBinding's parameter order, not slot order. Slot 5
        // (tv_apply) comes before slot 4 (tv_reset), and both are PatStateButton, so a swap would
        // compile.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (MaxHeightRecyclerView) bindings[3]
                , (MaxHeightRecyclerView) bindings[6]
                , (View) bindings[7]
                , (PatStateButton) bindings[5]
                , (PatStateButton) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier state with the single bit, then schedules a rebind.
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
