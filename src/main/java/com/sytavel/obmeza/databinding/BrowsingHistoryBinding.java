/*
 * Binds a FrameLayout-rooted tree holding a SwipeRefreshLayout and a RecyclerView for
 * RefreshListBinding, and also wraps an optional view in slot 1 with DateHeaderBinding. The public
 * constructor gathers the views with mapBindings into four slots, and the private one casts them,
 * builds refreshHelper and schedules the first rebind. invalidateAll sets dirtyFlags to 0x1 and
 * executeBindings clears it without binding anything else.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.R;

public class BrowsingHistoryBinding extends RefreshListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.rv_browsing_history, 3);
    }
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final DateHeaderBinding refreshHelper;

    public BrowsingHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the unmapped slot 1, and the two id entries at 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BrowsingHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwipeRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]
            );
        // Slot 1 has no entry in sViewsWithIds, so it can come back null; the check then leaves
        // refreshHelper null instead of passing null to DateHeaderBinding.bind.
        Object headerView = bindings[1];
        this.refreshHelper = (headerView != null) ? DateHeaderBinding.bind((View) headerView) : null;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with just the
                // invalidate bit before requestRebind schedules executeBindings.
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
