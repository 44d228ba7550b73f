/*
 * Binds AccountFrg's fields to views in its layout by resource id. Clicks on the settings, orders,
 * customer-service and cart icons go to the fragment's handlers through debounced listeners. The
 * binder keeps those four clickable views so unbind can clear the fragment's fields and remove the
 * listeners, and unbind may succeed only once.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.homeaccount.widget.NestedScrollFragment;

public class AccountFrg_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AccountFrg target;

  private View ivSettingView;

  private View ivCheckInLeftView;

  private View ivCustomerServiceView;

  private View vgShoppingcartView;

  /**
   * Every id must exist in source and have the stated class, or the Utils lookup throws with the
   * quoted field description. nested_fragment must be a NestedScrollFragment and list a
   * RecyclerView.
   */
  @UiThread
  public AccountFrg_ViewBinding(AccountFrg target, View source) {
    this.target = target;

    target.nestedFragment = Utils.findRequiredViewAsType(source, R.id.nested_fragment, "field 'nestedFragment'", NestedScrollFragment.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mToolbar'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'clickSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting(v);
      }
    });
    // The left check-in icon is wired to clickOrders, so its field name and its action differ.
    view = Utils.findRequiredView(source, R.id.iv_check_in_left, "field 'ivCheckInLeft' and method 'clickOrders'");
    target.ivCheckInLeft = Utils.castView(view, R.id.iv_check_in_left, "field 'ivCheckInLeft'", ImageView.class);
    ivCheckInLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrders(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "field 'ivCustomerService' and method 'clickCustomerService'");
    target.ivCustomerService = Utils.castView(view, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    ivCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickCustomerService and gotoShoppingCart take no view argument, so the clicked view is
        // dropped.
        target.clickCustomerService();
      }
    });
    // The cart id vg_shoppingcar is cast to ImageView and stored as vgShoppingcar, while the
    // binder's own field is spelled vgShoppingcartView.
    view = Utils.findRequiredView(source, R.id.vg_shoppingcar, "field 'vgShoppingcar' and method 'gotoShoppingCart'");
    target.vgShoppingcar = Utils.castView(view, R.id.vg_shoppingcar, "field 'vgShoppingcar'", ImageView.class);
    vgShoppingcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoShoppingCart();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * Clears the eight target fields first. Then it removes each of the four listeners, which
   * captured the fragment, before dropping the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedFragment = null;
    target.list = null;
    target.mToolbar = null;
    target.ivSetting = null;
    target.ivCheckInLeft = null;
    target.ivCustomerService = null;
    target.vgShoppingcar = null;
    target.title = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivCheckInLeftView.setOnClickListener(null);
    ivCheckInLeftView = null;
    ivCustomerServiceView.setOnClickListener(null);
    ivCustomerServiceView = null;
    vgShoppingcartView.setOnClickListener(null);
    vgShoppingcartView = null;
  }
}
