/*
 * Binds a product detail banner layout: a ViewPager2, a page indicator and a rounded tab container
 * with video, picture and instruction tabs. Views are collected by id into a seven-slot array and
 * passed to BannerBinding5. With no variables bound, executeBindings only clears the dirty flag
 * set by invalidateAll.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ProductDetailBannerIndicator2;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public class ProductDetailBannerBinding extends BannerBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so hasPendingBindings reports true before the first rebind.
     */
    private long mDirtyFlags = -1L;

    public ProductDetailBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots cover the root at index 0 plus the six ids registered in the static block,
        // numbered 1 to 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ProductDetailBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not in slot order. For example, R.id.instruction_tab is slot 6 but comes
        // third among the views, right after the indicator from slot 2, so each cast must match
        // the id mapped to its slot.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ProductDetailBannerIndicator2)bindings[2], (TextView)bindings[6], (TextView)bindings[5], (PatRoundConstraintLayout)bindings[3], (TextView)bindings[4], (ViewPager2)bindings[1]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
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
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.tab_container, 3);
        sViewsWithIds.put(R.id.video_tab, 4);
        sViewsWithIds.put(R.id.picture_tab, 5);
        sViewsWithIds.put(R.id.instruction_tab, 6);
    }
}
