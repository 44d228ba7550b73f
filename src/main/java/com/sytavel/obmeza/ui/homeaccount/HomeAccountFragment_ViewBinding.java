/*
 * Binds HomeAccountFragment's views from a root view and routes taps on its six icon buttons to
 * the fragment's onAccountClick. The constructor looks up each required view by id, stores it in
 * the fragment's field, and keeps each clickable view here so unbind can detach its listener.
 * unbind clears the fragment's fields and the listeners and may run once; a second call throws.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

public class HomeAccountFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeAccountFragment target;

  /**
   * Clickable views are kept here so unbind can remove the listeners set on them.
   */
  private View shopCartView;
  private View checkInView;
  private View accountSetView;
  private View customerServiceView;
  private View countryFlagView;
  private View accountNotifyView;

  @UiThread
  public HomeAccountFragment_ViewBinding(final HomeAccountFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the layout, so each of these views must
    // exist in the fragment's layout.
    target.baseContainer = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'baseContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shop_cart, "field 'shopCart' and method 'onAccountClick'");
    target.shopCart = Utils.castView(view, R.id.shop_cart, "field 'shopCart'", ImageView.class);
    shopCartView = view;
    // The debouncing listener drops taps that arrive right after another one. All six buttons
    // share onAccountClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_in, "field 'checkInBtn' and method 'onAccountClick'");
    target.checkInBtn = Utils.castView(view, R.id.check_in, "field 'checkInBtn'", ImageView.class);
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_set, "field 'accountSet' and method 'onAccountClick'");
    target.accountSet = Utils.castView(view, R.id.account_set, "field 'accountSet'", ImageView.class);
    accountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "field 'customerService' and method 'onAccountClick'");
    target.customerService = Utils.castView(view, R.id.customer_service, "field 'customerService'", ImageView.class);
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_flag, "field 'country_flag' and method 'onAccountClick'");
    target.country_flag = Utils.castView(view, R.id.country_flag, "field 'country_flag'", ImageView.class);
    countryFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_notify, "field 'accountNotify' and method 'onAccountClick'");
    target.accountNotify = Utils.castView(view, R.id.account_notify, "field 'accountNotify'", ImageView.class);
    accountNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick(p0);
      }
    });
    // loadingView and accountLoad are only stored, with no click listener attached.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.accountLoad = Utils.findRequiredViewAsType(source, R.id.account_load, "field 'accountLoad'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAccountFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call trips the guard above.
    this.target = null;

    target.baseContainer = null;
    target.shopCart = null;
    target.checkInBtn = null;
    target.accountSet = null;
    target.customerService = null;
    target.country_flag = null;
    target.accountNotify = null;
    target.loadingView = null;
    target.accountLoad = null;

    // Listeners are removed so the views no longer hold the fragment through them.
    shopCartView.setOnClickListener(null);
    shopCartView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    accountSetView.setOnClickListener(null);
    accountSetView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    countryFlagView.setOnClickListener(null);
    countryFlagView = null;
    accountNotifyView.setOnClickListener(null);
    accountNotifyView = null;
  }
}
