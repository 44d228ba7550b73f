/*
 * Binds the popup dialog layout. mapBindings fills seven slots, with the FrameLayout root in slot
 * 0 and the six ids of the table in slots 1 to 6. The private constructor casts them for the base
 * class while keeping the root in its own field. Nothing is bound, so the dirty flag only records
 * that a rebind was requested.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class PopupDialogBindingImpl extends RoundCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // R.id.rect gets slot 1 and is passed to the base class as a PatRoundConstraintLayout in
        // fifth position, while bg in slot 2 is passed first.
        viewIds.put(R.id.rect, 1);
        viewIds.put(R.id.bg, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.content, 4);
        viewIds.put(R.id.button, 5);
        viewIds.put(R.id.close, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    public PopupDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    private PopupDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is not a base-class field here, so it is kept in mboundView0 so that its tag
        // can be cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules the bind instead of running it, so executeBindings runs later and resets the
        // flag.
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
}
