/*
 * Binds a FrameLayout that holds a PullRecycler and a ToTopImageView. mapBindings resolves all
 * three into one array, the two children go to ToTopRecyclerBinding and the frame stays private.
 * With no variables, invalidateAll raises a dirty flag, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class RecyclerFabBinding extends ToTopRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    private final FrameLayout rootFrame;

    /**
     * -1 keeps every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // recycler takes slot 1 and fab slot 2; slot 0 is the root frame.
        viewIds.put(R.id.recycler, 1);
        viewIds.put(R.id.fab, 2);
    }

    public RecyclerFabBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // 3 is the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private RecyclerFabBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The superclass takes the image view first, so index 2 (fab) comes before index 1
        // (recycler). A type mismatch in either slot throws ClassCastException.
        super(bindingComponent, root, 0, (com.sytavel.obmeza.widget.ToTopImageView) bindings[2],
                (com.selvenor.pullrefreshlibrary.PullRecycler) bindings[1]
        );
        rootFrame = (FrameLayout) bindings[0];
        // Clears the tag mapBindings used, then setRootTag ties this binding to the root view.
        rootFrame.setTag(null);
        this.setRootTag(root);
        // Runs the first rebind request, so the flag drops to 0 once executeBindings executes.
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
