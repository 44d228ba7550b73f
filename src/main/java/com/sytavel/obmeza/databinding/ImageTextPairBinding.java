/*
 * Connects a layout with several roots to the icon and label fields of IconLabelSecondaryBinding,
 * locating both views by binding tag at construction. The views receive no values from this class,
 * since it keeps no variables and its rebind only resets the pending flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextPairBinding extends IconLabelSecondaryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // With no id map, only tagged views are found; mapBindings fills two slots, 0 for the
        // image and 1 for the text.
        viewIdMap = null;
    }

    private long dirtyFlags = -1L;

    public ImageTextPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, includedLayouts, viewIdMap));
    }

    private ImageTextPairBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (ImageView) bindings[0]
                , (TextView) bindings[1]
        );
        // Removing the lookup tags after the super call leaves the views untagged once they are
        // stored.
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(roots);
        // hasPendingBindings stays true from here until the first executeBindings.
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
