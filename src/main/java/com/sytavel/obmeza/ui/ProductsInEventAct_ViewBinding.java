/*
 * Connects ProductsInEventAct's views to its fields and sends clicks on five of them, the cart,
 * share, back, sort and filter views, to the activity's single onClick(View) method. Each
 * clickable view is also stored in a private field of this class. That lets unbind detach its
 * listener after nulling every bound field on the activity. The constructor expects every id to be
 * present in the layout, and a second unbind throws.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ChildCategoryHeaderView;
import com.sytavel.obmeza.widget.ToTopImageView;

public class ProductsInEventAct_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used there to detect a repeated call.
   */
  private ProductsInEventAct target;

  /**
   * This field and the four after it hold the clickable views only so unbind can clear their
   * listeners.
   */
  private View ivCartView;

  private View shareView;

  private View backView;

  private View sortView;

  private View filterView;

  @UiThread
  public ProductsInEventAct_ViewBinding(ProductsInEventAct target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductsInEventAct_ViewBinding(final ProductsInEventAct target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method. A missing view fails here with that
    // message.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    // All five listeners call the same onClick and pass the tapped view, so the activity tells
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSortAndFilter = Utils.findRequiredViewAsType(source, R.id.ll_sort_and_filter, "field 'llSortAndFilter'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id is ibtn_back while the field is 'back'; the error message uses the field name.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.ibtn_back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here down are bound as fields only and get no listener.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.childcategoryheader = Utils.findRequiredViewAsType(source, R.id.childcategoryheader, "field 'childcategoryheader'", ChildCategoryHeaderView.class);
    target.recycleId = Utils.findRequiredViewAsType(source, R.id.recycle_id, "field 'recycleId'", PullRecycler.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ToTopImageView.class);
    target.flForeground = Utils.findRequiredViewAsType(source, R.id.fl_foreground, "field 'flForeground'", FrameLayout.class);
    // The field name differs from the layout id fl_under; a lookup failure reports
    // 'titleAndCountdownArea'.
    target.titleAndCountdownArea = Utils.findRequiredViewAsType(source, R.id.fl_under, "field 'titleAndCountdownArea'", FrameLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsInEventAct target = this.target;
    // A repeated call throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the layout views.
    target.ivCart = null;
    target.llSortAndFilter = null;
    target.tvTitle = null;
    target.tvActivityTitle = null;
    target.share = null;
    target.back = null;
    target.collapsingToolbar = null;
    target.tvSort = null;
    target.tvFilter = null;
    target.appBarLayout = null;
    target.childcategoryheader = null;
    target.recycleId = null;
    target.fab = null;
    target.flForeground = null;
    target.titleAndCountdownArea = null;
    target.tvCountdown = null;

    // Each listener is removed before its stored view is dropped. The order matches the order in
    // which they were set.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
