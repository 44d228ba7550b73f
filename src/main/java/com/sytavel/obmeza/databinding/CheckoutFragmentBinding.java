/*
 * Gives the checkout screen typed access to its views: the address, shipping method, payment,
 * promo, service, SKU list, voucher entrance and order summary widgets; the discount and shipping
 * rows; the subtotal, tax and total texts; and the layouts, dividers, icons and spacers around
 * them. A subclass passes all twenty-eight views to the protected constructor, which stores each
 * one in a final public field. Nothing in this class reads or changes the views afterward.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutAddress2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPayment3;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPromoView;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutService2;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutShippingMethod;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutSkuList2;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.CheckoutRow2;
import com.sytavel.obmeza.widget.OrderSummary;

/**
 * Abstract, so an instance exists only through a subclass that supplies every view, and it
 * inherits the base binding's rebind handling.
 */
public abstract class CheckoutFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckoutAddress2 addressView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout shippingContainer;

  /**
   * topDivider, separator, bottomDivider, spacer and footerSpacer are typed only as View, so
   * callers can change their visibility or layout but get no widget-specific methods.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * discountRow and shippingRow share the CheckoutRow2 type and differ only by the constructor
   * position that fills them.
   */
  @NonNull
  public final CheckoutRow2 discountRow;

  @NonNull
  public final View separator;

  @NonNull
  public final CheckoutPayment3 paymentView;

  @NonNull
  public final CheckoutPromoView promoView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final CheckoutService2 serviceView;

  @NonNull
  public final CheckoutShippingMethod shippingMethodView;

  @NonNull
  public final CheckoutSkuList2 skuListView;

  @NonNull
  public final OrderSummary orderSummary;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final CheckoutGroup checkoutGroup;

  @NonNull
  public final CartVoucherEntranceView voucherEntrance;

  @NonNull
  public final View spacer;

  @NonNull
  public final CheckoutRow2 shippingRow;

  @NonNull
  public final View footerSpacer;

  /**
   * Each parameter is assigned unchanged to the field of the same name. Many share a type (three
   * ConstraintLayouts, five plain Views, two CheckoutRow2s, four TextViews), so a swapped argument
   * still compiles and wires the wrong view to a field.
   */
  protected CheckoutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckoutAddress2 addressView, ConstraintLayout headerLayout, LinearLayout shippingContainer,
      View topDivider, ConstraintLayout summaryLayout, LinearLayout paymentContainer,
      NestedScrollView scrollView, CheckoutRow2 discountRow, View separator,
      CheckoutPayment3 paymentView, CheckoutPromoView promoView, ConstraintLayout bottomLayout,
      ImageView arrowIcon, View bottomDivider, TextView totalLabel, ImageView infoIcon,
      TextView totalText, CheckoutService2 serviceView, CheckoutShippingMethod shippingMethodView,
      CheckoutSkuList2 skuListView, OrderSummary orderSummary, TextView subtotalText,
      TextView taxText, CheckoutGroup checkoutGroup, CartVoucherEntranceView voucherEntrance,
      View spacer, CheckoutRow2 shippingRow, View footerSpacer) {
    // Base setup comes first with the component, root and local field count, and the view fields
    // are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.headerLayout = headerLayout;
    this.shippingContainer = shippingContainer;
    this.topDivider = topDivider;
    this.summaryLayout = summaryLayout;
    this.paymentContainer = paymentContainer;
    this.scrollView = scrollView;
    this.discountRow = discountRow;
    this.separator = separator;
    this.paymentView = paymentView;
    this.promoView = promoView;
    this.bottomLayout = bottomLayout;
    this.arrowIcon = arrowIcon;
    this.bottomDivider = bottomDivider;
    this.totalLabel = totalLabel;
    this.infoIcon = infoIcon;
    this.totalText = totalText;
    this.serviceView = serviceView;
    this.shippingMethodView = shippingMethodView;
    this.skuListView = skuListView;
    this.orderSummary = orderSummary;
    this.subtotalText = subtotalText;
    this.taxText = taxText;
    this.checkoutGroup = checkoutGroup;
    this.voucherEntrance = voucherEntrance;
    this.spacer = spacer;
    this.shippingRow = shippingRow;
    this.footerSpacer = footerSpacer;
  }
}
