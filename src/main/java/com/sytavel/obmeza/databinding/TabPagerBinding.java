/*
 * Binds a tab-and-pager layout whose root is a DetachedConstraintLayout to the
 * CustomEventPagerContentBinding base. The public constructor has mapBindings collect a three-slot
 * array, with the root in slot 0. The private constructor hands the AdaptiveTabLayout and the
 * AutoRtlViewPager to the base and keeps the root in its own field. It then clears the root's tag,
 * tags the root view and schedules a first rebind. No variables or expressions are bound;
 * dirtyFlags only records whether that rebind has run.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class TabPagerBinding extends CustomEventPagerContentBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Tabs go in slot 1 and the pager in slot 2, which together with the root makes the 3
        // slots passed to mapBindings.
        viewIdMap.put(R.id.tabs, 1);
        viewIdMap.put(R.id.view_pager, 2);
    }
    // views
    @NonNull
    private final com.obmeza.lib_patui.layout.round.DetachedConstraintLayout rootLayout;
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public TabPagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    private TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.selvenor.view.tabs.AdaptiveTabLayout) bindings[1]
            , (com.sytavel.obmeza.ui.home.widget.AutoRtlViewPager) bindings[2]
            );
        // The root is cast to DetachedConstraintLayout, so the layout's root element must be of
        // that type.
        this.rootLayout = (com.obmeza.lib_patui.layout.round.DetachedConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 and requests the first rebind.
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
        boolean variableSet = true;
            // Returns true for every id without keeping the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the pending flag, because no expressions are bound.
            this.dirtyFlags = 0;
        }
    }
}
