/*
 * Binds a checkbox-and-content layout whose root is a ConstraintLayout. One mapBindings pass
 * resolves the views into an array, the Button and TextView go to ButtonTitleBinding, and the root
 * is kept privately. With no variables to apply, the binding cycle only tracks a dirty flag:
 * invalidateAll raises it, executeBindings clears it and hasPendingBindings reports it.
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

public class CheckboxContentBinding extends ButtonTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so the two
        // ids take slots 1 and 2.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cb, 1);
        viewIds.put(R.id.content, 2);
    }

    public CheckboxContentBinding(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // 3 is the array size: the root at index 0 plus the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private CheckboxContentBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Index 1 is the R.id.cb view and index 2 the R.id.content view; either cast throws
        // ClassCastException if the layout gives that view a different type.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1],
                (android.widget.TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then records this binding
        // on the root view so it can be looked up from the view later.
        rootLayout.setTag(null);
        this.setRootTag(root);
        // Forces one initial pass, so executeBindings runs once and drops the flag to 0.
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
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
