/*
 * Binds a layout whose ConstraintLayout root holds a single MaxHeightRecyclerView. mapBindings
 * resolves both into a two-slot array, the recycler goes to MaxHeightRecyclerBinding and the root
 * stays private. With no variables, the binding cycle only moves a dirty flag between 1, set by
 * invalidateAll, and 0, set by executeBindings.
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

public class InnerCategoryBinding extends MaxHeightRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Begins at -1, meaning all bits are dirty, until the constructor's invalidateAll sets it to
     * 1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The only id entry, so it takes slot 1 and the root keeps slot 0.
        viewIds.put(R.id.inner_rv_category, 1);
    }

    public InnerCategoryBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // 2 is the root plus the one registered id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private InnerCategoryBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slot 1 must hold a MaxHeightRecyclerView, or the cast throws ClassCastException.
        super(bindingComponent, root, 0, (com.sytavel.obmeza.widget.MaxHeightRecyclerView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Drops the lookup tag from the root, then setRootTag records this binding on the root
        // view.
        rootLayout.setTag(null);
        this.setRootTag(root);
        // Requests the first rebind, so hasPendingBindings stays true until that pass clears the
        // flag.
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
        // Accepts every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
