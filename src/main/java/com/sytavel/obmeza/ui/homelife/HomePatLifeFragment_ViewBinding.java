/*
 * Binds the home-life fragment's views from its root view into the fragment's fields and sends
 * clicks on the portrait, message, camera, empty-state and search views to the fragment's handler
 * methods. The constructor looks up each view by id and casts it where a type is needed. Every
 * view that gets a listener is also kept in a private field, so unbind can detach that listener
 * later. unbind nulls the fragment's view fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;

public class HomePatLifeFragment_ViewBinding implements Unbinder {
  private HomePatLifeFragment target;

  /**
   * Kept only so unbind can detach the click listener, because the fragment's own fields are
   * nulled first.
   */
  private View viewIvPortrait;

  private View viewIvMessage;

  private View viewIvCamera;

  private View viewErrorView;

  private View viewTvSearch;

  @UiThread
  public HomePatLifeFragment_ViewBinding(final HomePatLifeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception raised when source has no view with
    // this id or the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onUserInfoClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageFilterView.class);
    viewIvPortrait = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onUserInfoClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onIvMessageClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", AppCompatImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIvMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onIvCameraClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", AppCompatImageView.class);
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onIvCameraClicked();
      }
    });
    // outRefresh and lifeList get no click handler, so no private copy of them is kept for unbind.
    target.outRefresh = Utils.findRequiredViewAsType(source, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
    target.lifeList = Utils.findRequiredViewAsType(source, R.id.life_list, "field 'lifeList'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_default_empty, "field 'errorView' and method 'onEmptyViewClicked'");
    target.errorView = Utils.castView(view, R.id.view_default_empty, "field 'errorView'", DefaultEmptyView.class);
    viewErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmptyViewClicked();
      }
    });
    // topBack and topBar are stored as plain View, so no cast is done.
    target.topBack = Utils.findRequiredView(source, R.id.top_back, "field 'topBack'");
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    // tv_search only gets a listener and has no field in the fragment; lifeClick receives the
    // tapped view itself.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'lifeClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.lifeClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy allows this.target to be cleared first, so a repeated unbind finds null and
    // throws.
    HomePatLifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.ivMessage = null;
    target.ivCamera = null;
    target.outRefresh = null;
    target.lifeList = null;
    target.errorView = null;
    target.topBack = null;
    target.topBar = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled just
    // above.
    viewIvPortrait.setOnClickListener(null);
    viewIvPortrait = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewErrorView.setOnClickListener(null);
    viewErrorView = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
