/*
 * Binds a shimmer loading layout that has no variables. It maps fourteen view slots from the root
 * and passes them, cast to their widget types, to the parent constructor. Slots 0 and 1 are found
 * by tag and slots 2 to 13 come from sViewsWithIds. Slots 2 to 5 are included layouts wrapped by
 * TwoImageBinding. Dirty tracking works as in RecyclerLayoutBinding: mDirtyFlags stays nonzero
 * until executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

public class ShimmerProductBinding extends ShimmerLoadingBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item1, 2);
        sViewsWithIds.put(R.id.item2, 3);
        sViewsWithIds.put(R.id.item3, 4);
        sViewsWithIds.put(R.id.item4, 5);
        sViewsWithIds.put(R.id.vSearch, 6);
        sViewsWithIds.put(R.id.ivBanner, 7);
        sViewsWithIds.put(R.id.cslIp, 8);
        sViewsWithIds.put(R.id.ivIcon, 9);
        sViewsWithIds.put(R.id.vLine1, 10);
        sViewsWithIds.put(R.id.vLine2, 11);
        sViewsWithIds.put(R.id.vLine3, 12);
        sViewsWithIds.put(R.id.skeleton_cross_item, 13);
    }
    public ShimmerProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count: slots 0 and 1 plus the twelve ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShimmerProductBinding(DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
        // The argument order must follow the parent constructor's parameters. Each included-layout
        // slot is wrapped only when its view was found; otherwise null is passed, so the parent
        // can receive null for any of the four items.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[1],
                (ShimmerFrameLayout) bindings[0],
                bindings[2] != null ? TwoImageBinding.bind((View) bindings[2]) : null,
                bindings[3] != null ? TwoImageBinding.bind((View) bindings[3]) : null,
                bindings[4] != null ? TwoImageBinding.bind((View) bindings[4]) : null,
                bindings[5] != null ? TwoImageBinding.bind((View) bindings[5]) : null,
                (ImageFilterView) bindings[7],
                (ImageFilterView) bindings[9],
                (LinearLayout) bindings[13],
                (View) bindings[10],
                (View) bindings[11],
                (View) bindings[12],
                (View) bindings[6]);
        // Only the two tag-found views, slots 1 and 0, have their tags cleared here.
        this.contentLayout.setTag(null);
        this.shimmerLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables or observed fields, executing only resets the dirty state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
