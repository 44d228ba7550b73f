/*
 * Binds eight views from the flash-sale screen's layout into the activity's fields, and clears
 * them again. The one-argument constructor passes the window's decor view to the two-argument one,
 * which looks up each id under that root. unbind() must come after binding and may run only once:
 * it drops the stored activity first, then nulls every field. After unbind() the activity's view
 * fields are null, so code that touches them must not run later.
 */
package com.sytavel.obmeza.ui.newflashsale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.newflashsale.widget.ScrollingTabsToolbar;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingContainer;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedSwipeRefreshLayout;

public class FlashSaleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). A null value here is how a second unbind() call is
   * detected.
   */
  private FlashSaleActivity activity;

  @UiThread
  public FlashSaleActivity_ViewBinding(FlashSaleActivity activity) {
    // Passing the decor view makes every lookup search the whole window's view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    FlashSaleActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind() call hits the exception above instead of
    // nulling the fields twice.
    this.activity = null;

    activity.swipeRefresh = null;
    activity.nestedContainer = null;
    activity.mTabsTop = null;
    activity.loadingView = null;
    activity.tabsTitle = null;
    activity.tabs = null;
    activity.mViewPagerTop = null;
    activity.viewPager = null;
  }

  @UiThread
  public FlashSaleActivity_ViewBinding(FlashSaleActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all eight ids with matching classes.
    activity.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", NestedSwipeRefreshLayout.class);
    activity.nestedContainer = Utils.findRequiredViewAsType(source, R.id.nested_container, "field 'nestedContainer'", NestedScrollingContainer.class);
    activity.mTabsTop = Utils.findRequiredViewAsType(source, R.id.tabs_toolbar, "field 'mTabsTop'", ScrollingTabsToolbar.class);
    activity.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ListFooterLoadView.class);
    activity.tabsTitle = Utils.findRequiredViewAsType(source, R.id.tabs_title, "field 'tabsTitle'", TextView.class);
    activity.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    activity.mViewPagerTop = Utils.findRequiredViewAsType(source, R.id.view_pager_top, "field 'mViewPagerTop'", NestedScrollingViewPager.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NestedScrollingViewPager.class);
  }
}
