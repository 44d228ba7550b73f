/*
 * Binds a three-slot layout and passes all three views to the FlipperImageBinding parent: a
 * ConstraintLayout root at slot 0, the search_grey ImageView at 1 and the search_flipper
 * ViewFlipper at 2. The public constructor builds the slot array with mapBindings, and the private
 * one hands it on, tags the root and calls invalidateAll. No data is bound, so the only state is
 * the dirtyFlags bit that invalidateAll sets and executeBindings clears.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class SearchFlipperBinding extends FlipperImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // These indices must match the private constructor, which passes slot 2 before slot 1 to
        // the parent.
        viewIdMap.put(R.id.search_grey, 1);
        viewIdMap.put(R.id.search_flipper, 2);
        }

    private long dirtyFlags = -1L;

    public SearchFlipperBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        this(component, roots, mapBindings(component, roots, 3, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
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
    public void invalidateAll() {
        synchronized(this) {
            // Schedules a rebind whose executeBindings has nothing to update beyond resetting this
            // flag.
            dirtyFlags = 1L;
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

    private SearchFlipperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ViewFlipper) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the root's lookup tag, then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
