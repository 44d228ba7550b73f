/*
 * Binds the views of HomeNewLifeFrg from a layout root, filling its fields and attaching debounced
 * click listeners that call the fragment's handlers. Views that take clicks are also held in
 * private fields, so unbind can detach their listeners after clearing the fragment's fields. Every
 * lookup is required: a missing id makes the constructor fail with a message built from the
 * description naming the field or method. unbind may be called only once, because it nulls target
 * and throws when it finds target already null.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.pagecontainer.CoordinatorSwipeRefreshLayout;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.RtlViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.CustomBanner;

public final class HomeNewLifeFrg_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private HomeNewLifeFrg target;

  /**
   * Views that carry a listener are kept for unbind, one per click binding and six in all.
   */
  private View portraitView;

  private View messageView;

  private View cameraView;

  private View outfitView;

  private View patHotImgView;

  private View searchView;

  @UiThread
  public HomeNewLifeFrg_ViewBinding(final HomeNewLifeFrg target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    // Local reused for each view that needs both a field and a click handler, or only a click
    // handler.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onUserInfoClicked'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", RoundImageView.class);
    portraitView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onIvMessageClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", AppCompatImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onIvCameraClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", AppCompatImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCameraClicked();
      }
    });
    // The swipe layout that HomeLifeInnerFrg toggles through setParentRefreshing.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CoordinatorSwipeRefreshLayout.class);
    // Looked up without a type, so viewStatusBar stays a plain View.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", RtlViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.ll_outfit = Utils.findRequiredViewAsType(source, R.id.ll_outfit, "field 'll_outfit'", LinearLayout.class);
    target.tv_outfit_title = Utils.findRequiredViewAsType(source, R.id.tv_outfit_title, "field 'tv_outfit_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_outfit_sub_title, "field 'tv_outfit_sub_title' and method 'onOutfitThemeClick'");
    target.tv_outfit_sub_title = Utils.castView(view, R.id.tv_outfit_sub_title, "field 'tv_outfit_sub_title'", TextView.class);
    outfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutfitThemeClick();
      }
    });
    target.rv_outfit = Utils.findRequiredViewAsType(source, R.id.rv_outfit, "field 'rv_outfit'", RecyclerView.class);
    // patHotImg and the search text both call lifeClick with the clicked view, so the one handler
    // receives which view was tapped.
    view = Utils.findRequiredView(source, R.id.pat_hot_img, "field 'patHotImg' and method 'lifeClick'");
    target.patHotImg = Utils.castView(view, R.id.pat_hot_img, "field 'patHotImg'", ImageFilterView.class);
    patHotImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lifeClick(p0);
      }
    });
    // tv_search has no field; it is looked up only to attach the click and is stored in searchView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'lifeClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lifeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewLifeFrg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The fragment's fields are nulled first; the listeners that still reference target are
    // detached right after.
    this.target = null;
    target.banner = null;
    target.ivPortrait = null;
    target.ivMessage = null;
    target.ivCamera = null;
    target.refresh = null;
    target.viewStatusBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ll_outfit = null;
    target.tv_outfit_title = null;
    target.tv_outfit_sub_title = null;
    target.rv_outfit = null;
    target.patHotImg = null;

    // Clearing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the fragment reachable.
    portraitView.setOnClickListener(null);
    portraitView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    outfitView.setOnClickListener(null);
    outfitView = null;
    patHotImgView.setOnClickListener(null);
    patHotImgView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
