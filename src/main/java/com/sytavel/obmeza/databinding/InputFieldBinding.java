/*
 * Binds a layout with several top-level views to EditInputBinding. mapBindings walks all roots
 * and, with no id map, places each view into one of four slots by its binding tag. roots[0]
 * becomes the root handed to the superclass, and setRootTag records this binding on every root.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InputFieldBinding extends EditInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public InputFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot order differs from parameter order: the EditText is slot 0, the button slot 1, and
        // the two ImageViews slots 3 and 2.
        super(bindingComponent, roots[0], 0, (ImageView) bindings[3], (EditText) bindings[0], (Button) bindings[1], (ImageView) bindings[2]);
        // Each of the four views carried a binding tag so mapBindings could find it; the tags are
        // cleared once the views are captured.
        iconView.setTag(null);
        inputField.setTag(null);
        actionButton.setTag(null);
        closeIcon.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
