/*
 * Binds NewProductCategoryDetailActivity's view fields by id from a source view, routes clicks
 * from five views to its onClick, and undoes all of this in unbind. Each lookup uses ButterKnife's
 * Utils, which throws if the id is missing or the view has the wrong type, so every field is set
 * once the constructor finishes. The clickable views are also kept here because unbind needs them
 * to detach their listeners after the activity fields are cleared.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ToTopImageView;

public class NewProductCategoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Target of the bindings; it is set to null in unbind, which marks the binding as used up.
   */
  private NewProductCategoryDetailActivity activity;

  /**
   * This field and the next four clickable-view fields are kept only so unbind can remove their
   * click listeners.
   */
  private View sortBtnView;

  private View sizeBtnView;

  private View colorBtnView;

  private View filterBtnView;

  private View fabView;

  @UiThread
  public NewProductCategoryDetailActivity_ViewBinding(NewProductCategoryDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewProductCategoryDetailActivity_ViewBinding(NewProductCategoryDetailActivity activity,
      View source) {
    this.activity = activity;

    activity.topHeader = Utils.findRequiredViewAsType(source, R.id.top_header, "field 'topHeader'", CommonHeaderView.class);
    activity.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    // Reused holder for each clickable view: it is looked up as a plain View, cast and stored into
    // the activity field, kept for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    activity.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    sortBtnView = view;
    // The debouncing listener filters rapid repeat clicks; each of the five views passes the
    // clicked view to the same activity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size_btn, "field 'sizeBtn' and method 'onClick'");
    activity.sizeBtn = Utils.castView(view, R.id.size_btn, "field 'sizeBtn'", TextView.class);
    sizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_btn, "field 'colorBtn' and method 'onClick'");
    activity.colorBtn = Utils.castView(view, R.id.color_btn, "field 'colorBtn'", TextView.class);
    colorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'onClick'");
    activity.filterBtn = Utils.castView(view, R.id.filter_btn, "field 'filterBtn'", TextView.class);
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.thirdTitle = Utils.findRequiredViewAsType(source, R.id.third_title, "field 'thirdTitle'", RecyclerView.class);
    activity.swipeOut = Utils.findRequiredViewAsType(source, R.id.swipe_out, "field 'swipeOut'", SwipeRefreshLayout.class);
    activity.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", LoadMoreRecyclerView.class);
    // The fab goes through the same look-up, cast, keep and listener steps as the four buttons
    // above.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    activity.fab = Utils.castView(view, R.id.fab, "field 'fab'", ToTopImageView.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.category_detail_shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    // Custom views such as DrawerFilterView are bound by their own class, so the layout must
    // declare that type at these ids.
    activity.categoryFilterView = Utils.findRequiredViewAsType(source, R.id.category_filter_view, "field 'categoryFilterView'", ProductCategoryFilterView.class);
    activity.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", DrawerFilterView.class);
    activity.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    activity.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", AppBarLayout.class);
    activity.sortContainer = Utils.findRequiredViewAsType(source, R.id.sort_container, "field 'sortContainer'", LinearLayout.class);
    activity.categoryContent = Utils.findRequiredViewAsType(source, R.id.category_content, "field 'categoryContent'", CoordinatorLayout.class);
    activity.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", FrameLayout.class);
    activity.productShimmer = Utils.findRequiredViewAsType(source, R.id.category_product_shimmer_layout, "field 'productShimmer'", ShimmerFrameLayout.class);
    // Bound as a plain View with no cast, so any view type works at this id.
    activity.topCategoryLine = Utils.findRequiredView(source, R.id.top_category_line, "field 'topCategoryLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductCategoryDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
    }

    // Clearing the activity's fields removes its references to the bound views.
    activity.topHeader = null;
    activity.categoryList = null;
    activity.sortBtn = null;
    activity.sizeBtn = null;
    activity.colorBtn = null;
    activity.filterBtn = null;
    activity.thirdTitle = null;
    activity.swipeOut = null;
    activity.productList = null;
    activity.fab = null;
    activity.shimmerLayout = null;
    activity.categoryFilterView = null;
    activity.filterView = null;
    activity.drawer = null;
    activity.topBar = null;
    activity.sortContainer = null;
    activity.categoryContent = null;
    activity.errorView = null;
    activity.productShimmer = null;
    activity.topCategoryLine = null;

    // Listeners are detached before the kept views are released, so later clicks no longer reach
    // the activity through the forwarding listeners.
    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
    sizeBtnView.setOnClickListener(null);
    sizeBtnView = null;
    colorBtnView.setOnClickListener(null);
    colorBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
