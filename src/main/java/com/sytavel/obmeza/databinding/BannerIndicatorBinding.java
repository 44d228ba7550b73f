/*
 * Binds a ConstraintLayout-rooted tree holding a list, a ViewPager2 and a RedLineIndicateView, and
 * hands those views to BannerPagerBinding. The public constructor has mapBindings collect the
 * views into a four-slot array, and the private one casts each slot and finishes setup. No
 * variables or observed fields exist, so dirtyFlags only moves between the invalidate bit 0x1 and
 * zero: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.view.banner.listener.RedLineIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public class BannerIndicatorBinding extends BannerPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the private constructor: R.id.rv_list goes to slot
        // 1 and is read back as the ExposureRecycleView, while slot 0 holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.indicatorView, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public BannerIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: slot 0 for the root plus the three id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BannerIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow BannerPagerBinding's parameter order, not slot order, so slot 3 comes
        // first.
        super(bindingComponent, root, 0
            , (RedLineIndicateView) bindings[3]
            , (ExposureRecycleView) bindings[1]
            , (ViewPager2) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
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
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
