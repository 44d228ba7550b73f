/*
 * Connects a NewcomerInfoVH to the views inside its item layout and later releases them. The
 * constructor looks up each required view by id, stores it in the holder's fields, and sends
 * clicks on the event and rule images to the holder's handlers. unbind clears those fields and
 * listeners so the holder no longer reaches the views, and it may run only once.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.MyCountDownView;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.ProportionImageView;

public class NewcomerInfoVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewcomerInfoVH target;

  private View ivEventView;

  /**
   * The rule image is never stored in the holder, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View ivRuleView;

  @UiThread
  public NewcomerInfoVH_ViewBinding(final NewcomerInfoVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_event, "field 'ivEvent' and method 'onIvCouponClicked'");
    target.ivEvent = Utils.castView(view, R.id.iv_event, "field 'ivEvent'", ProportionImageView.class);
    ivEventView = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one, so one tap
    // cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvCouponClicked(v);
      }
    });
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ProportionImageView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", MyCountDownView.class);
    target.g_cd = Utils.findRequiredViewAsType(source, R.id.g_cd, "field 'g_cd'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onIvRuleClicked'");
    ivRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRuleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewcomerInfoVH target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEvent = null;
    target.ivCoupon = null;
    target.tvProduct = null;
    target.countdown = null;
    target.g_cd = null;

    // The listener holds the target, so it is removed before the view reference is dropped.
    ivEventView.setOnClickListener(null);
    ivEventView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;
  }
}
