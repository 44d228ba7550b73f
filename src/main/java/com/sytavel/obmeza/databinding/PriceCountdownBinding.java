/*
 * Binds a single-root layout to ActionTextBinding, filling three slots by id with a price text, a
 * countdown text and a state button, and keeping the rounded root view privately. No variables are
 * bound, so a rebind only resets the pending flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PriceCountdownBinding extends ActionTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.price, 1);
        viewIdMap.put(R.id.countdown, 2);
        // Slots 1 to 3 come from these ids and slot 0 is the tagged root, four slots in all.
        viewIdMap.put(R.id.button, 3);
    }

    @NonNull
    private final PatRoundConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PriceCountdownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private PriceCountdownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in reverse slot order: the button from slot 3 comes first, then the
        // countdown from 2, then the price from 1.
        super(bindingComponent, root, 0
                , (PatStateButton) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // The root is kept here, not in ActionTextBinding, and it must be a
        // PatRoundConstraintLayout or the cast throws.
        this.rootLayout = (PatRoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets one dirty bit and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
            this.dirtyFlags = 0;
        }
    }
}
