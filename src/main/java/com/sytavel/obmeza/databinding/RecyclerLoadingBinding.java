/*
 * Concrete data binding for a FrameLayout holding a RecyclerView and a loading view. It has no
 * variables, so a binding pass only clears the dirty flag. mapBindings puts the root in slot 0, rv
 * in slot 1 and loading_view in slot 2. The private constructor passes the two children to the
 * superclass, loading view first, and keeps the root in its own field.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class RecyclerLoadingBinding extends SkuListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // loading_view is cast to ConstraintLayout in the constructor, so the view with that id
        // must be a ConstraintLayout or a subclass of it.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rv, 1);
        viewIdMap.put(R.id.loading_view, 2);
    }

    private long dirtyFlags = -1L;

    /**
     * Root FrameLayout from bindings[0], held here because the superclass receives only the two
     * children.
     */
    @NonNull
    private final FrameLayout rootLayout;

    public RecyclerLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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

    private RecyclerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
