/*
 * Binds the five flash-sale views of FlashSaleNewActivity to its fields and clears them again. The
 * constructor looks up each view by id under a root view and casts it to the field's type. unbind
 * nulls the stored activity and every bound field, so a second unbind throws because the activity
 * reference is already gone.
 */
package com.sytavel.obmeza.ui.newflashsale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.newflashsale.widget.FlashSaleTopLayout;
import com.sytavel.obmeza.widget.pagecontainer.CoordinatorSwipeRefreshLayout;

public class FlashSaleNewActivity_ViewBinding implements Unbinder {
    private FlashSaleNewActivity target;

    @UiThread
    public FlashSaleNewActivity_ViewBinding(FlashSaleNewActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // for the lookups to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlashSaleNewActivity_ViewBinding(FlashSaleNewActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing or the view has a
        // different type.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", CoordinatorSwipeRefreshLayout.class);
        target.topAbl = Utils.findRequiredViewAsType(source, R.id.top_abl, "field 'topAbl'", AppBarLayout.class);
        target.fsPager = Utils.findRequiredViewAsType(source, R.id.fs_pager, "field 'fsPager'", RtlViewPager.class);
        target.flashSaleTop = Utils.findRequiredViewAsType(source, R.id.flash_sale_top, "field 'flashSaleTop'", FlashSaleTopLayout.class);
        target.mFsTabLayout = Utils.findRequiredViewAsType(source, R.id.fs_tab, "field 'mFsTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashSaleNewActivity target = this.target;
        // The stored activity is cleared right after this check, which is what makes a repeated
        // unbind fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.topAbl = null;
        target.fsPager = null;
        target.flashSaleTop = null;
        target.mFsTabLayout = null;
    }
}
