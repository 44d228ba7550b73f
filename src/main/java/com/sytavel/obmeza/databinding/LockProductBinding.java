/*
 * Concrete binding for a FrameLayout root holding a rounded constraint layout with an image and a
 * text, plus a rounded linear layout with another text. The public constructor maps the root into
 * a six-slot array. The private constructor casts each slot into the FrameCardBinding superclass,
 * clears frameView's tag, tags the root and invalidates. With no variables, setVariable accepts
 * any id without storing anything, and executeBindings only resets dirtyFlags to zero.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sytavel.obmeza.R;

public class LockProductBinding extends FrameCardBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 5 come from these ids; slot 0 is the root itself.
        viewsWithIds.put(R.id.fl_lock_container, 1);
        viewsWithIds.put(R.id.iv_lock_product, 2);
        viewsWithIds.put(R.id.tv_lock_more, 3);
        viewsWithIds.put(R.id.ln_unlock_container, 4);
        viewsWithIds.put(R.id.tv_unlock_more, 5);
    }
    private long dirtyFlags = -1l;

    public LockProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0l;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1l;
        }
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private LockProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slot 4 before slot 3, so the casts follow its parameter order, not
        // slot order. Slot 4 must hold the rounded linear layout and slot 3 a TextView, or the
        // cast fails.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.obmeza.lib_patui.layout.round.PatRoundLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.frameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
