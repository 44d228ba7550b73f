/*
 * Looks up RvVpView's five view fields by id in a source view and nulls them again on unbind. Each
 * lookup uses findRequiredViewAsType, which fails when the id is missing or the view has the wrong
 * type.
 */
package com.sytavel.obmeza.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingContainer;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedSwipeRefreshLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.AdaptiveTabLayout;

public class RvVpView_ViewBinding implements Unbinder {
  private RvVpView target;

  @UiThread
  public RvVpView_ViewBinding(RvVpView target, View source) {
    this.target = target;

    // The quoted field name is the one reported in the error when a required view is missing.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdaptiveTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NestedScrollingViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollingContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", NestedSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RvVpView target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tabs = null;
    target.viewPager = null;
    target.container = null;
    target.refresh = null;
  }
}
