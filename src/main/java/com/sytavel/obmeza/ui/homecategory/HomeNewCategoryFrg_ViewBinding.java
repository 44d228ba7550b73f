/*
 * Binds HomeNewCategoryFrg's fields to views found in a source view and wires three click targets
 * to fragment methods through debouncing listeners. Each required lookup fails with an exception
 * when the id is missing from the layout. unbind nulls the fields and detaches the listeners, and
 * can run only once.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.refreshlayout.EmptyRecyclerView;
import com.sytavel.obmeza.widget.refreshlayout.SwipeAndPullRefreshLayout;

import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;

public class HomeNewCategoryFrg_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and checked there so that a second call throws instead of clearing twice.
   */
  private HomeNewCategoryFrg target;

  /**
   * These views are kept here so that unbind can detach their listeners, including the search
   * area, which has no field on the fragment.
   */
  private View viewSearch;

  private View viewShoppingCar;

  private View viewCloseDrawer;

  @UiThread
  public HomeNewCategoryFrg_ViewBinding(final HomeNewCategoryFrg target, View source) {
    this.target = target;

    View view;
    target.mViewDefaultEmpty = Utils.findRequiredViewAsType(source, R.id.view_default_empty, "field 'mViewDefaultEmpty'", DefaultEmptyView.class);
    target.rvCategoryLeft = Utils.findRequiredViewAsType(source, R.id.rv_category_left, "field 'rvCategoryLeft'", EmptyRecyclerView.class);
    target.rvCategoryRight = Utils.findRequiredViewAsType(source, R.id.rv_category_right, "field 'rvCategoryRight'", EmptyRecyclerView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", TabLayout.class);
    target.mSwipeCategory = Utils.findRequiredViewAsType(source, R.id.swipe_category, "field 'mSwipeCategory'", SwipeAndPullRefreshLayout.class);
    target.categoryViewFlipper = Utils.findRequiredViewAsType(source, R.id.category_view_flipper, "field 'categoryViewFlipper'", ViewFlipper.class);
    // This view serves both as a field and as a click target. castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.vg_shoppingcar, "field 'vgShoppingcar' and method 'gotoShoppingCart'");
    target.vgShoppingcar = Utils.castView(view, R.id.vg_shoppingcar, "field 'vgShoppingcar'", ImageView.class);
    viewShoppingCar = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // a click on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoShoppingCart();
      }
    });
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    view = Utils.findRequiredView(source, R.id.product_detail_close, "field 'product_detail_close' and method 'closeDrawerLayout'");
    target.product_detail_close = view;
    viewCloseDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDrawerLayout();
      }
    });
    // The search area is looked up only to attach its listener; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.cl_category_search, "method 'onClickSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewCategoryFrg target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewDefaultEmpty = null;
    target.rvCategoryLeft = null;
    target.rvCategoryRight = null;
    target.tab_right = null;
    target.mSwipeCategory = null;
    target.categoryViewFlipper = null;
    target.vgShoppingcar = null;
    target.viewStatusBar = null;
    target.product_detail_close = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listeners that capture it.
    viewShoppingCar.setOnClickListener(null);
    viewShoppingCar = null;
    viewCloseDrawer.setOnClickListener(null);
    viewCloseDrawer = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
