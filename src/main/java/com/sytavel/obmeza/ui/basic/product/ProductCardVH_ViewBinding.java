/*
 * ButterKnife binding for the product card: the constructor looks up every view field by id and
 * wires the fave view's click to onFavesClicked. unbind nulls the fields and removes that
 * listener. The fave view is kept separately because it is the only view with a listener to clear.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveView;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.textview.StrikeThroughTextView;

public class ProductCardVH_ViewBinding implements Unbinder {
  private ProductCardVH target;

  /**
   * Kept only so unbind can remove the click listener after the target's field is nulled.
   */
  private View lottieFaveView;

  @UiThread
  public ProductCardVH_ViewBinding(final ProductCardVH target, View source) {
    this.target = target;

    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundCornerImageView.class);
    // Finds the view first and casts it second, so the same view can be kept here and get the
    // click listener.
    View faves = Utils.findRequiredView(source, R.id.lottie_fave, "field 'lottieFave' and method 'onFavesClicked'");
    target.lottieFave = Utils.castView(faves, R.id.lottie_fave, "field 'lottieFave'", FaveView.class);
    lottieFaveView = faves;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps runs
    // onFavesClicked once.
    faves.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFavesClicked(view);
      }
    });
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.product_badge, "field 'ivBadge'", TextView.class);
    target.llEventTips = Utils.findRequiredViewAsType(source, R.id.ll_event_tips, "field 'llEventTips'", LinearLayout.class);
    target.tvEventTipPrice = Utils.findRequiredViewAsType(source, R.id.tv_event_tips_price, "field 'tvEventTipPrice'", TextView.class);
    target.tvEventTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_tips_title, "field 'tvEventTipTitle'", TextView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserprice = Utils.findRequiredViewAsType(source, R.id.tv_userprice, "field 'tvUserprice'", TextView.class);
    target.tvMsrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "", StrikeThroughTextView.class);
    target.clPriceContainer = Utils.findRequiredViewAsType(source, R.id.cl_price_container, "field 'clPriceContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCardVH target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
    target.lottieFave = null;
    target.ivBadge = null;
    target.llEventTips = null;
    target.tvEventTipPrice = null;
    target.tvEventTipTitle = null;
    target.ivFlash = null;
    target.tvName = null;
    target.tvUserprice = null;
    target.tvMsrp = null;
    target.clPriceContainer = null;

    // Removing the listener drops the anonymous class's hold on the card object, so it is not kept
    // alive by the fave view.
    lottieFaveView.setOnClickListener(null);
    lottieFaveView = null;
  }
}
