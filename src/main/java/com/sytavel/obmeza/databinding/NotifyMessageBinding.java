/*
 * Binds a dialog layout in which a ConstraintLayout root holds a message ConstraintLayout, a
 * background image, a title, a description, a PatStateButton and a close icon. The constructor
 * maps seven slots, passes the views to the superclass, clears the root tag and marks the binding
 * dirty. No variables are bound, so executeBindings only resets the flag.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class NotifyMessageBinding extends DialogHalfPushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slots 1 to 6 are found by these ids. Slot 0 is the root.
        viewIdMap.put(R.id.cl_message, 1);
        viewIdMap.put(R.id.iv_bg, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.tv_decription, 4);
        viewIdMap.put(R.id.btn_notify, 5);
        viewIdMap.put(R.id.close, 6);
    }

    private long dirtyFlags = -1L;

    public NotifyMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private NotifyMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass argument order differs from the slot order. The button in slot 5 comes
        // first, then the root, the message layout, the close icon from slot 6, the background
        // image, the title and the description.
        super(bindingComponent, root, 0
                , (PatStateButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.container.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit, so hasPendingBindings reports work until executeBindings runs.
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
        // Accepts any variable id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
