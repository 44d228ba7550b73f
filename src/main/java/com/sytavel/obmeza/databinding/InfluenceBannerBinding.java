/*
 * Binds a layout whose ConstraintLayout root holds one SimplePager2Banner, and stores no
 * variables. mapBindings fills two slots, root and banner. The banner goes to BannerBinding4 and
 * the root is kept here. One dirty bit, set by invalidateAll and cleared by executeBindings, is
 * all that hasPendingBindings checks.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.SimplePager2Banner;

public class InfluenceBannerBinding extends BannerBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.influence_banner, 1);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public InfluenceBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root and index 1 for the banner id in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private InfluenceBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SimplePager2Banner) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs on a later frame.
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
        // Returns true for any id and keeps nothing, so no call here changes a view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is all the work, since no view takes a bound value; hasPendingBindings
        // then reports false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
