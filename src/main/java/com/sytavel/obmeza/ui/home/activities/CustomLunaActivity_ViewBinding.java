/*
 * Connects CustomLunaActivity's five @BindView fields to views in its layout. The one-argument
 * constructor searches the window's decor view, and each lookup fails with an exception if the id
 * is missing or the view has the wrong type. unbind clears the fields again and may be called only
 * once.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

public class CustomLunaActivity_ViewBinding implements Unbinder {
  private CustomLunaActivity activity;

  @UiThread
  public CustomLunaActivity_ViewBinding(CustomLunaActivity activity) {
    // The window's decor view is used as the root for every id lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CustomLunaActivity_ViewBinding(CustomLunaActivity activity, View view) {
    this.activity = activity;

    activity.productList = Utils.findRequiredViewAsType(view, R.id.product_list, "field 'productList'", LoadMoreRecyclerView.class);
    activity.gridProductList = Utils.findRequiredViewAsType(view, R.id.grid_product_list, "field 'gridProductList'", LoadMoreRecyclerView.class);
    activity.outRefresh = Utils.findRequiredViewAsType(view, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
    activity.skeletonLine = Utils.findRequiredViewAsType(view, R.id.custom_shimmer_liner, "field 'skeletonLine'", ShimmerFrameLayout.class);
    activity.skeletonGrid = Utils.findRequiredViewAsType(view, R.id.custom_shimmer_grid, "field 'skeletonGrid'", ShimmerFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomLunaActivity activity = this.activity;
    // A second call to unbind throws, because the activity reference was cleared by the first.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulling the fields releases the activity's references to the views.
    activity.productList = null;
    activity.gridProductList = null;
    activity.outRefresh = null;
    activity.skeletonLine = null;
    activity.skeletonGrid = null;
  }
}
