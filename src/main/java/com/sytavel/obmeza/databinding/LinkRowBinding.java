/*
 * Connects a layout with several roots to the four views TitleSectionBinding exposes, all located
 * by binding tag during construction: a linear container, two text views and a divider. It holds
 * no variables, so executeBindings writes nothing and only drops the pending flag.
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

public class LinkRowBinding extends TitleSectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    private long dirtyFlags = -1L;

    public LinkRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // There are four slots and no id map, so every needed view must carry a binding tag or its
        // slot stays null.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, includedLayouts, viewIdMap));
    }

    private LinkRowBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 0, a TextView, is passed last; slots 1 to 3 go first, in order, as LinearLayout,
        // TextView and View.
        super(bindingComponent, roots[0], 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[0]
        );
        this.container.setTag(null);
        this.title.setTag(null);
        this.divider.setTag(null);
        this.action.setTag(null);
        setRootTag(roots);
        // Leaves one dirty bit set, so a rebind is scheduled right after construction.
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
