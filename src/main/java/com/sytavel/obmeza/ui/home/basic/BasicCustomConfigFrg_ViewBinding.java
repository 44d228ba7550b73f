/*
 * Connects a BasicCustomConfigFrg to its list, tabs, view pager, nested scrolling container and
 * refresh layout by looking up each required view by id when the object is created. unbind sets
 * those fields back to null and marks the binding as cleared, so calling it a second time throws.
 */
package com.sytavel.obmeza.ui.home.basic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import com.selvenor.view.nestedScrolling.NestedScrollingContainer;
import com.selvenor.view.nestedScrolling.NestedScrollingViewPager;
import com.selvenor.view.nestedScrolling.NestedSwipeRefreshLayout;
import com.selvenor.view.tabs.AdaptiveTabLayout;

public class BasicCustomConfigFrg_ViewBinding implements Unbinder {
  private BasicCustomConfigFrg target;

  @UiThread
  public BasicCustomConfigFrg_ViewBinding(BasicCustomConfigFrg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, so a layout
    // mismatch fails right away.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdaptiveTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NestedScrollingViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollingContainer.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", NestedSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicCustomConfigFrg target = this.target;
    // A null target means unbind has already run, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tabs = null;
    target.viewPager = null;
    target.container = null;
    target.refresh = null;
  }
}
