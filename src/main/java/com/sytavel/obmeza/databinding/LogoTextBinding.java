/*
 * Binds a row with a ConstraintLayout root, a TextView and two ImageViews. mapBindings fills a
 * four-slot array in one pass, and all four views, including the root, go to IconPairBinding. The
 * binding cycle has no variables, so it only tracks a dirty flag that invalidateAll raises and
 * executeBindings clears.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class LogoTextBinding extends IconPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Registration order sets the slots: text 1, logo 2, icon 3; the root takes 0.
        viewIds.put(R.id.text, 1);
        viewIds.put(R.id.logo, 2);
        viewIds.put(R.id.icon, 3);
    }

    public LogoTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private LogoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass wants root, icon, logo, text, so indexes run 0, 3, 2, 1. Each cast must
        // match the view's real type, or a ClassCastException is thrown.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]
        );
        // rootLayout is not declared in this class; it is inherited. Its tag is cleared after
        // mapping, and setRootTag then records this binding on the root.
        rootLayout.setTag(null);
        this.setRootTag(root);
        // Triggers the first rebind, so executeBindings runs once and the flag reaches 0.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
