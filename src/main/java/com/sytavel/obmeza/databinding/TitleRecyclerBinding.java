/*
 * Data binding for a LinearLayout holding a title and a RecyclerView, with no variables or
 * observed fields. The constructor maps 3 slots, passes the RecyclerView and title to
 * RecyclerTextBinding and calls invalidateAll. executeBindings only resets dirtyFlags.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class TitleRecyclerBinding extends RecyclerTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root LinearLayout, title is slot 1 and rv is slot 2.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps the binding pending until executeBindings first clears it.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.rv, 2);
    }

    public TitleRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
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
            // Any nonzero value makes hasPendingBindings true, and requestRebind then schedules
            // executeBindings to clear it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private TitleRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the parent's order, with the RecyclerView first even though it sits in slot 2.
        super(bindingComponent, root, 0, (RecyclerView)bindings[2], (TextView)bindings[1]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
