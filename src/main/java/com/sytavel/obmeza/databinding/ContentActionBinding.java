/*
 * Concrete data binding for a rounded layout with a text view and a button. It has no variables,
 * so its binding pass only clears the dirty flag. viewIdMap gives each child that has an id a slot
 * in the array built by mapBindings, with slot 0 for the root. The private constructor hands those
 * slots to the superclass in its parameter order.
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

public class ContentActionBinding extends RoundActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // These slot numbers must match the casts in the private constructor: tv_content lands in
        // bindings[1] as a TextView and btn_go in bindings[2] as a PatStateButton.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_content, 1);
        viewIdMap.put(R.id.btn_go, 2);
    }

    private long dirtyFlags = -1L;

    public ContentActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private ContentActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PatStateButton) bindings[2]
                , (PatRoundConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clearing the root's tag removes the tag mapBindings used to find it, and setRootTag then
        // stores this binding on the root view.
        this.roundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
