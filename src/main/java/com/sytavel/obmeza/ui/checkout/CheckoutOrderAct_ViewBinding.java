/*
 * Binds the checkout screen's views to fields on a CheckoutOrderAct and attaches its click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up every view by id
 * under one root view and casts each to the field's type. Eight clickable views are also kept in
 * private fields so that unbind can detach their listeners later. The binding holds the activity
 * until unbind runs, and unbind may be called only once, because a second call throws.
 */
package com.sytavel.obmeza.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.NotifyView;
import com.sytavel.obmeza.widget.CertificationIconGroup;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.OrderSummary;
import com.sytavel.obmeza.widget.SelectAndShowItem;
import com.sytavel.obmeza.widget.stepview.StepView;

/**
 * One instance serves one activity, and unbind ends it. After unbind, the instance cannot be
 * reused.
 */
public class CheckoutOrderAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. Setting it to null in unbind marks the bindings as cleared, and unbind
   * checks that state first.
   */
  private CheckoutOrderAct target;

  /**
   * This field and the seven below are the raw clickable views. They are kept only so unbind can
   * remove their listeners, and they are separate from the typed fields set on the target.
   */
  private View addNewAddressView;

  private View shippingView;

  private View walletView;

  private View planView;

  private View paymentView;

  private View callUsView;

  private View productsView;

  private View addressView;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole activity layout.
   * The content view must already be set when this constructor runs.
   */
  @UiThread
  public CheckoutOrderAct_ViewBinding(CheckoutOrderAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one: a missing id, or a view of the wrong class, throws at
   * once instead of leaving the field null. The description strings name the field or method only
   * for that exception message.
   */
  @UiThread
  public CheckoutOrderAct_ViewBinding(final CheckoutOrderAct target, View source) {
    this.target = target;

    View view;
    target.scv_main = Utils.findRequiredViewAsType(source, R.id.scv_main, "field 'scv_main'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_a_new_address, "field 'add_a_new_address' and method 'add_a_new_address'");
    target.add_a_new_address = view;
    addNewAddressView = view;
    // The debouncing listener swallows further clicks until the main thread posts its re-enable. A
    // quick double tap therefore calls add_a_new_address once, and the same holds for every
    // handler bound below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_a_new_address();
      }
    });
    target.tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tv_full_name'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_productnum, "field 'tvProductNum'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_shipping, "field 'view_shipping' and method 'view_shipping'");
    // The view has already been found, so castView only checks its type. The field gets the
    // SelectAndShowItem type, while the untyped view is kept for listener removal.
    target.view_shipping = Utils.castView(view, R.id.view_shipping, "field 'view_shipping'", SelectAndShowItem.class);
    shippingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.view_shipping();
      }
    });
    target.view_guarantee = Utils.findRequiredViewAsType(source, R.id.view_guarantee, "field 'view_guarantee'", SelectAndShowItem.class);
    view = Utils.findRequiredView(source, R.id.view_wallet, "field 'view_wallet' and method 'view_wallet'");
    target.view_wallet = Utils.castView(view, R.id.view_wallet, "field 'view_wallet'", SelectAndShowItem.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.view_wallet();
      }
    });
    // The target's planView field and this class's planView field are two different fields that
    // hold the same view.
    view = Utils.findRequiredView(source, R.id.plan, "field 'planView' and method 'onPlanClick'");
    target.planView = Utils.castView(view, R.id.plan, "field 'planView'", SelectAndShowItem.class);
    planView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_payment, "field 'view_payment' and method 'view_payment'");
    target.view_payment = Utils.castView(view, R.id.view_payment, "field 'view_payment'", SelectAndShowItem.class);
    paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.view_payment();
      }
    });
    target.order_summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'order_summary'", OrderSummary.class);
    target.safeTitle = Utils.findRequiredViewAsType(source, R.id.ll_safe_title, "field 'safeTitle'", LinearLayout.class);
    target.notifyView = Utils.findRequiredViewAsType(source, R.id.notifyView, "field 'notifyView'", NotifyView.class);
    target.tv_order_introduction = Utils.findRequiredViewAsType(source, R.id.tv_order_introduction, "field 'tv_order_introduction'", TextView.class);
    target.tv_order_introduction2 = Utils.findRequiredViewAsType(source, R.id.tv_order_introduction_2, "field 'tv_order_introduction2'", TextView.class);
    target.tv_order_introduction3 = Utils.findRequiredViewAsType(source, R.id.tv_order_introduction_3, "field 'tv_order_introduction3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_us, "field 'tv_call_us' and method 'tv_call_us'");
    target.tv_call_us = Utils.castView(view, R.id.tv_call_us, "field 'tv_call_us'", TextView.class);
    callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_call_us();
      }
    });
    target.vg_checkout = Utils.findRequiredViewAsType(source, R.id.vg_checkout, "field 'vg_checkout'", CheckoutGroup.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepView'", StepView.class);
    target.stepTitle = Utils.findRequiredViewAsType(source, R.id.steptitle, "field 'stepTitle'", TextView.class);
    target.certificationIconGroup = Utils.findRequiredViewAsType(source, R.id.certificationIconGroup, "field 'certificationIconGroup'", CertificationIconGroup.class);
    // Only a click handler is bound here. The activity has no field for this view, so nothing for
    // it is cleared on the target in unbind.
    view = Utils.findRequiredView(source, R.id.rl_products, "method 'rl_products'");
    productsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_products();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'll_address'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_address();
      }
    });
    // The three product image views form one array. Each lookup is required and throws rather than
    // returning null, so the filtering step keeps all three entries in layout id order.
    target.iv_products = Utils.arrayFilteringNull(new ImageView[]{
        Utils.findRequiredViewAsType(source, R.id.iv_product1, "field 'iv_products'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product2, "field 'iv_products'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_product3, "field 'iv_products'", ImageView.class)});
  }

  /**
   * Subclasses that override this must call super. The target is read and nulled first, so a
   * second call fails at the check instead of nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CheckoutOrderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field stops the activity from keeping the view tree reachable after
    // unbind.
    target.scv_main = null;
    target.add_a_new_address = null;
    target.tv_full_name = null;
    target.tv_street_address = null;
    target.tvProductNum = null;
    target.tv_city = null;
    target.view_shipping = null;
    target.view_guarantee = null;
    target.view_wallet = null;
    target.planView = null;
    target.view_payment = null;
    target.order_summary = null;
    target.safeTitle = null;
    target.notifyView = null;
    target.tv_order_introduction = null;
    target.tv_order_introduction2 = null;
    target.tv_order_introduction3 = null;
    target.tv_call_us = null;
    target.vg_checkout = null;
    target.stepView = null;
    target.stepTitle = null;
    target.certificationIconGroup = null;
    target.iv_products = null;

    // Each anonymous listener captures the target activity. Removing the listeners stops the views
    // from keeping the activity alive, and every stored view must be non-null here, which holds as
    // long as the constructor finished.
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
    shippingView.setOnClickListener(null);
    shippingView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    planView.setOnClickListener(null);
    planView = null;
    paymentView.setOnClickListener(null);
    paymentView = null;
    callUsView.setOnClickListener(null);
    callUsView = null;
    productsView.setOnClickListener(null);
    productsView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
