/*
 * Connects a HomeNewPatLifeFragment to the views of its layout through ButterKnife. The
 * constructor looks up each view by id, checks its type, stores it in the fragment's field and
 * wires click listeners for five views to the fragment's handlers. Those five clickable views are
 * also kept here so that unbind can detach their listeners. unbind reverses the binding once,
 * clearing every field it set and every listener, and rejects a second call.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.homelife.view.ContestBannerView;

public class HomeNewPatLifeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private HomeNewPatLifeFragment target;
    /**
     * Clickable views kept only so unbind can remove their listeners; the fragment's own fields
     * are cleared separately.
     */
    private View ivPortraitView;
    private View ivMessageView;
    private View ivCameraView;
    private View tvSearchView;
    private View ivCartView;

    /**
     * Must run on the UI thread. Each lookup throws an exception naming the field if the id is
     * absent from source or the view has another type, so a layout change that drops or retypes
     * one of these ids fails here at binding time.
     */
    @UiThread
    public HomeNewPatLifeFragment_ViewBinding(final HomeNewPatLifeFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        // The description names both the field and the handler, so a failure message points to
        // both uses of this view.
        View view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onUserInfoClicked'");
        target.ivPortrait = (ImageFilterView) Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageFilterView.class);
        this.ivPortraitView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps does not run
        // the handler over and over.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onIvMessageClicked'");
        target.ivMessage = (ImageView) Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        this.ivMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIvMessageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onIvCameraClicked'");
        target.ivCamera = (AppCompatImageView) Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", AppCompatImageView.class);
        this.ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIvCameraClicked();
            }
        });
        // From here on most bindings are plain fields with no listener, so unbind only has to null
        // them.
        target.outRefresh = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
        target.loadingView = (ShimmerFrameLayout) Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ShimmerFrameLayout.class);
        target.tvOutfit = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_outfit_title, "field 'tvOutfit'", TextView.class);
        target.tvOutfitTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_outfit_sub_title, "field 'tvOutfitTitle'", TextView.class);
        target.rvOutfit = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_outfit, "field 'rvOutfit'", RecyclerView.class);
        target.groupOutFit = (Group) Utils.findRequiredViewAsType(source, R.id.group_out_fit, "field 'groupOutFit'", Group.class);
        target.patHotImg = (ImageFilterView) Utils.findRequiredViewAsType(source, R.id.pat_hot_img, "field 'patHotImg'", ImageFilterView.class);
        // topBack, like topBar and allBack, is bound as a plain View with no cast, so any view
        // type with this id is accepted.
        target.topBack = Utils.findRequiredView(source, R.id.top_back, "field 'topBack'");
        target.tabNewStyle = (AdaptiveTabLayout) Utils.findRequiredViewAsType(source, R.id.tabs_new_style, "field 'tabNewStyle'", AdaptiveTabLayout.class);
        target.lifePager = (ViewPager2) Utils.findRequiredViewAsType(source, R.id.life_pager, "field 'lifePager'", ViewPager2.class);
        // tvSearch and ivCart share lifeClick and both pass the clicked view, so the handler must
        // tell them apart from its argument.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'lifeClick'");
        target.tvSearch = (TextView) Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        this.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.lifeClick(view);
            }
        });
        target.allBack = Utils.findRequiredView(source, R.id.all_back, "field 'allBack'");
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'lifeClick'");
        target.ivCart = (ImageView) Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
        this.ivCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.lifeClick(view);
            }
        });
        target.topAppBar = (AppBarLayout) Utils.findRequiredViewAsType(source, R.id.top_app_bar, "field 'topAppBar'", AppBarLayout.class);
        target.discoverView = (TextView) Utils.findRequiredViewAsType(source, R.id.discover_view, "field 'discoverView'", TextView.class);
        target.contestBannerView = (ContestBannerView) Utils.findRequiredViewAsType(source, R.id.contest_banner_view, "field 'contestBannerView'", ContestBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the remaining lines can still
        // reach the fragment.
        HomeNewPatLifeFragment target = this.target;
        // A second call finds target null and throws instead of touching views that were already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call fails the check above.
        this.target = null;
        target.topBar = null;
        target.ivPortrait = null;
        target.ivMessage = null;
        target.ivCamera = null;
        target.outRefresh = null;
        target.loadingView = null;
        target.tvOutfit = null;
        target.tvOutfitTitle = null;
        target.rvOutfit = null;
        target.groupOutFit = null;
        target.patHotImg = null;
        target.topBack = null;
        target.tabNewStyle = null;
        target.lifePager = null;
        target.tvSearch = null;
        target.allBack = null;
        target.ivCart = null;
        target.topAppBar = null;
        target.discoverView = null;
        target.contestBannerView = null;
        // Listeners are removed before the references are dropped. Otherwise the views would keep
        // the anonymous listeners, which hold the captured fragment.
        this.ivPortraitView.setOnClickListener(null);
        this.ivPortraitView = null;
        this.ivMessageView.setOnClickListener(null);
        this.ivMessageView = null;
        this.ivCameraView.setOnClickListener(null);
        this.ivCameraView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
        this.ivCartView.setOnClickListener(null);
        this.ivCartView = null;
    }
}
