/*
 * Binds the home screen's views to fields of a HomeMainFrg, attaching debounced click listeners
 * that forward to its handler methods, and reverses all of it on unbind. The parent binding runs
 * first. Then each required id is looked up in source and cast when the field has a narrower type.
 * When a handler is named, the view also gets a listener and is kept in a private field. unbind
 * nulls target3, clears every bound field on the target, detaches each stored listener, and calls
 * the parent last. Two ids, cl_search and fl_shopping_bag, get listeners without being stored on
 * the target.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigFrg_ViewBinding;
import com.sytavel.obmeza.ui.home.widget.NewPatSnackbar;
import com.sytavel.obmeza.ui.home.widget.ScrollingSearchToolbar;
import com.sytavel.obmeza.widget.MarqueeTextView;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;

import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.ClipTouchFrameLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.ClipFlowLayout;

public final class HomeMainFrg_ViewBinding extends BasicCustomConfigFrg_ViewBinding {
  /**
   * Target held between construction and unbind; it is nulled first in unbind, so a repeat call is
   * caught.
   */
  private HomeMainFrg target3;

  /**
   * Each View field below keeps a view that was given a click listener, so unbind can remove that
   * listener.
   */
  private View ivNotificationView;

  private View ivCheckInLeftView;

  private View actionView;

  private View layoutRetryView;

  private View expandArrowView;

  private View hazyLayerView;

  private View searchView;

  private View shoppingBagView;

  @UiThread
  public HomeMainFrg_ViewBinding(final HomeMainFrg target, View source) {
    super(target, source);
    this.target3 = target;

    View view;
    // A missing id makes findRequiredView throw, with this description in the message, so a layout
    // without iv_notification fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onIvNotificationClicked'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_in_left, "field 'ivCheckInLeft' and method 'onIvCheckInLeftClicked'");
    target.ivCheckInLeft = Utils.castView(view, R.id.iv_check_in_left, "field 'ivCheckInLeft'", ImageView.class);
    ivCheckInLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCheckInLeftClicked();
      }
    });
    // Plain field bindings: found and cast in one step, with no listener.
    target.tvShipInfo = Utils.findRequiredViewAsType(source, R.id.tv_ship_info, "field 'tvShipInfo'", MarqueeTextView.class);
    target.marqueeTitle2 = Utils.findRequiredViewAsType(source, R.id.marqueeTitle2, "field 'marqueeTitle2'", MarqueeTextView.class);
    // ivShoppingBag is only a field; shopping bag clicks come from the separate fl_shopping_bag
    // listener bound at the end.
    target.ivShoppingBag = Utils.findRequiredViewAsType(source, R.id.iv_shopping_bag, "field 'ivShoppingBag'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.action, "field 'actionButton' and method 'onActionClicked'");
    target.actionButton = Utils.castView(view, R.id.action, "field 'actionButton'", TopActionButton.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });

    target.mNewSnackBar = Utils.findRequiredViewAsType(source, R.id.view_new_snackbar, "field 'mNewSnackBar'", NewPatSnackbar.class);
    target.home_main = Utils.findRequiredViewAsType(source, R.id.home_main, "field 'home_main'", ConstraintLayout.class);
    target.layoutLoadingRetry = Utils.findRequiredViewAsType(source, R.id.layout_loading_retry, "field 'layoutLoadingRetry'", ViewGroup.class);
    // layoutLoading is a plain View, so no cast is done.
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");

    view = Utils.findRequiredView(source, R.id.layout_retry, "field 'layoutRetry' and method 'onLayoutRetryClicked'");
    target.layoutRetry = view;
    layoutRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutRetryClicked();
      }
    });

    target.scrollingSearchToolbar = Utils.findRequiredViewAsType(source, R.id.scrollingSearchToolbar, "field 'scrollingSearchToolbar'", ScrollingSearchToolbar.class);
    target.mExpandableTabs = Utils.findRequiredViewAsType(source, R.id.expandable_tabs, "field 'mExpandableTabs'", ClipTouchFrameLayout.class);

    // The expand arrow's handler receives the clicked view, unlike most handlers here, which take
    // no argument.
    view = Utils.findRequiredView(source, R.id.iv_expand_arrow, "field 'mIvExpandArrow' and method 'onIvExpandArrowClicked'");
    target.mIvExpandArrow = Utils.castView(view, R.id.iv_expand_arrow, "field 'mIvExpandArrow'", ImageView.class);
    expandArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvExpandArrowClicked(p0);
      }
    });

    target.mClipFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mClipFlowLayout'", ClipFlowLayout.class);

    // The hazy layer routes to the same handler as the expand arrow and passes itself as the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.hazy_layer, "field 'mHazyLayer' and method 'onIvExpandArrowClicked'");
    target.mHazyLayer = view;
    hazyLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvExpandArrowClicked(p0);
      }
    });

    target.old_home_view_flipper = Utils.findRequiredViewAsType(source, R.id.old_home_view_flipper, "field 'old_home_view_flipper'", ViewFlipper.class);

    // cl_search has no target field; only its listener is stored, in searchView, so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.cl_search, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });

    // Same pattern for the shopping bag container: it gets a listener only, and that listener
    // calls onIvShoppingBagClicked without the view.
    view = Utils.findRequiredView(source, R.id.fl_shopping_bag, "method 'onIvShoppingBagClicked'");
    shoppingBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvShoppingBagClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeMainFrg target = this.target3;
    // The first unbind nulls target3, so a second call throws here before touching any view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target3 = null;

    // Clears each of the seventeen fields the constructor set on the target.
    target.ivNotification = null;
    target.ivCheckInLeft = null;
    target.tvShipInfo = null;
    target.marqueeTitle2 = null;
    target.ivShoppingBag = null;
    target.actionButton = null;
    target.mNewSnackBar = null;
    target.home_main = null;
    target.layoutLoadingRetry = null;
    target.layoutLoading = null;
    target.layoutRetry = null;
    target.scrollingSearchToolbar = null;
    target.mExpandableTabs = null;
    target.mIvExpandArrow = null;
    target.mClipFlowLayout = null;
    target.mHazyLayer = null;
    target.old_home_view_flipper = null;

    // Detaches each of the eight stored listeners and drops the view reference, so these views no
    // longer hold callbacks into the target.
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
    ivCheckInLeftView.setOnClickListener(null);
    ivCheckInLeftView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    layoutRetryView.setOnClickListener(null);
    layoutRetryView = null;
    expandArrowView.setOnClickListener(null);
    expandArrowView = null;
    hazyLayerView.setOnClickListener(null);
    hazyLayerView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    shoppingBagView.setOnClickListener(null);
    shoppingBagView = null;

    // The parent unbind runs only after this class has released everything it bound.
    super.unbind();
  }
}
