package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public abstract class CheckoutBindingBase extends ViewDataBinding {
  @NonNull
  public final CheckoutAddress2 addressView;

  @NonNull
  public final ConstraintLayout topDivider;

  @NonNull
  public final LinearLayout bottomPart;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @Nullable
  public final RewardIconTextBinding totalRow;

  @NonNull
  public final CheckoutRow2 discountRow;

  @NonNull
  public final View spacer;

  @NonNull
  public final CheckoutPayment3 paymentView;

  @NonNull
  public final CheckoutPromoView promoView;

  @NonNull
  public final ImageView safeIcon;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final CheckoutService2 serviceView;

  @NonNull
  public final CheckoutShippingMethod shippingMethodView;

  @NonNull
  public final CheckoutSkuList2 skuListView;

  @NonNull
  public final OrderSummary orderSummary;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView tvOrderIntroduction3;

  @NonNull
  public final CheckoutGroup checkoutGroup;

  @NonNull
  public final CartVoucherEntranceView voucherEntrance;

  @NonNull
  public final View voucherEntranceTopLine;

  @NonNull
  public final CheckoutRow2 shippingRow;

  @NonNull
  public final View footerSpacer;

  protected CheckoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , CheckoutAddress2 addressView
      , ConstraintLayout topDivider
      , LinearLayout bottomPart
      , View separator
      , ConstraintLayout rootLayout
      , LinearLayout contentLayout
      , NestedScrollView scrollView
      , RewardIconTextBinding totalRow
      , CheckoutRow2 discountRow
      , View spacer
      , CheckoutPayment3 paymentView
      , CheckoutPromoView promoView
      , ImageView safeIcon
      , TextView subtotalText
      , CheckoutService2 serviceView
      , CheckoutShippingMethod shippingMethodView
      , CheckoutSkuList2 skuListView
      , OrderSummary orderSummary
      , TextView taxText
      , TextView tvOrderIntroduction3
      , CheckoutGroup checkoutGroup
      , CartVoucherEntranceView voucherEntrance
      , View voucherEntranceTopLine
      , CheckoutRow2 shippingRow
      , View footerSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.topDivider = topDivider;
    this.bottomPart = bottomPart;
    this.separator = separator;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.totalRow = totalRow;
    this.discountRow = discountRow;
    this.spacer = spacer;
    this.paymentView = paymentView;
    this.promoView = promoView;
    this.safeIcon = safeIcon;
    this.subtotalText = subtotalText;
    this.serviceView = serviceView;
    this.shippingMethodView = shippingMethodView;
    this.skuListView = skuListView;
    this.orderSummary = orderSummary;
    this.taxText = taxText;
    this.tvOrderIntroduction3 = tvOrderIntroduction3;
    this.checkoutGroup = checkoutGroup;
    this.voucherEntrance = voucherEntrance;
    this.voucherEntranceTopLine = voucherEntranceTopLine;
    this.shippingRow = shippingRow;
    this.footerSpacer = footerSpacer;
  }
}
