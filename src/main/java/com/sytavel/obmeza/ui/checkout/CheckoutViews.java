/*
 * Gives checkout code one set of getters over two alternative bindings, with useNewLayout choosing
 * which one answers. Most getters return the matching view from bindingA when the flag is set and
 * from bindingB otherwise, or null if the chosen binding is null. The subtotal, icon and
 * total-label getters instead fall back to views inside bindingB's totalRow whenever bindingA
 * cannot be used. A RewardGuidelineViewHolder is built around this object and exposed as helper.
 */
package com.sytavel.obmeza.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sytavel.obmeza.databinding.CheckoutBindingBase;
import com.sytavel.obmeza.databinding.CheckoutFragmentBinding;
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

public class CheckoutViews {
    /**
     * Read only when useNewLayout is true, except in the three totalRow getters, which also test
     * it for null.
     */
    private final CheckoutFragmentBinding bindingA;
    private final CheckoutBindingBase bindingB;
    /**
     * Fixed at construction, so every getter keeps answering from the same binding for this
     * object's lifetime.
     */
    private final boolean useNewLayout;
    public final RewardGuidelineViewHolder helper;
    public CheckoutViews(CheckoutFragmentBinding bindingA, CheckoutBindingBase bindingB,  boolean useNewLayout) {
        this.bindingA = bindingA;
        this.bindingB = bindingB;
        this.useNewLayout = useNewLayout;
        // Created after the three fields are set, so any getter reached through this reference
        // already sees the chosen binding.
        helper = new RewardGuidelineViewHolder(this);
    }

    public CheckoutAddress2 getAddress() {
        if(useNewLayout ) {
            return bindingA == null ? null : bindingA.addressView;
        } else {
            return bindingB == null ? null : bindingB.addressView;
        }
    }

    /**
     * Precondition: with useNewLayout true, bindingA must be non-null, since this getter reads it
     * without a check. getPromoView and getFooterView share this precondition.
     */
    public View getHeaderView() {
        if(useNewLayout) {
            return bindingA.topDivider;
        } else {
            return bindingB == null ? null : bindingB.topDivider;
        }
    }

    public View getRootView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.getRoot();
        } else {
            return bindingB == null ? null : bindingB.getRoot();
        }
    }

    public NestedScrollView getScrollView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.scrollView;
        } else {
            return bindingB == null ? null : bindingB.scrollView;
        }
    }


    /**
     * Returns the discount row of whichever binding is chosen.
     */
    public CheckoutRow2 getCouponRow() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.discountRow;
        } else {
            return bindingB == null ? null : bindingB.discountRow;
        }
    }

    /**
     * Returns the separator view, not the payment widget; getPaymentWidget returns that.
     */
    public View getPaymentView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.separator;
        } else {
            return bindingB == null ? null : bindingB.separator;
        }
    }

    public CheckoutPayment3 getPaymentWidget() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.paymentView;
        } else {
            return bindingB == null ? null : bindingB.paymentView;
        }
    }

    public CheckoutPromoView getPromoView() {
        if(useNewLayout) {
            return bindingA.promoView;
        } else {
            return bindingB == null ? null : bindingB.promoView;
        }
    }

    /**
     * This is an either-or rather than a flag switch. For example, with useNewLayout true and
     * bindingA null but bindingB present, it returns bindingB.totalRow.rootLayout, the root of a
     * nested row binding.
     */
    public View getSubtotalView() {
        if(useNewLayout && bindingA != null) {
            return bindingA.bottomLayout;
        }
        return bindingB == null ? null : bindingB.totalRow.rootLayout;
    }

    /**
     * The new layout gives its arrow icon, while the fallback gives the reward icon from
     * bindingB's total row.
     */
    public ImageView getIconView() {
        if(useNewLayout && bindingA != null) {
            return bindingA.arrowIcon;
        }
        return bindingB == null ? null : bindingB.totalRow.rewardIcon;

    }

    /**
     * The same rule as the icon: bindingA's total label or, failing that, the reward text in
     * bindingB's total row.
     */
    public TextView getTotalLabel() {
        if(useNewLayout && bindingA != null) {
            return bindingA.totalLabel;
        }
        return bindingB == null ? null : bindingB.totalRow.rewardText;
    }

    public CheckoutService2 getServiceView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.serviceView;
        } else {
            return bindingB == null ? null : bindingB.serviceView;
        }
    }

    public CheckoutShippingMethod getShippingView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.shippingMethodView;
        } else {
            return bindingB == null ? null : bindingB.shippingMethodView;
        }
    }

    public CheckoutSkuList2 getSkuListView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.skuListView;
        } else {
            return bindingB == null ? null : bindingB.skuListView;
        }
    }

    public OrderSummary getSummaryView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.orderSummary;
        } else {
            return bindingB == null ? null : bindingB.orderSummary;
        }
    }

    /**
     * Returns the subtotal text view.
     */
    public TextView getPriceText() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.subtotalText;
        } else {
            return bindingB == null ? null : bindingB.subtotalText;
        }
    }

    /**
     * Returns the tax text view.
     */
    public TextView getNoteText() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.taxText;
        } else {
            return bindingB == null ? null : bindingB.taxText;
        }
    }

    public CheckoutGroup getGroupView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.checkoutGroup;
        } else {
            return bindingB == null ? null : bindingB.checkoutGroup;
        }
    }

    public CartVoucherEntranceView getVoucherView() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.voucherEntrance;
        } else {
            return bindingB == null ? null : bindingB.voucherEntrance;
        }
    }

    /**
     * Returns the spacer view of the chosen binding.
     */
    public View getShippingContainer() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.spacer;
        } else {
            return bindingB == null ? null : bindingB.spacer;
        }
    }

    /**
     * Returns the shipping row view.
     */
    public CheckoutRow2 getInsuranceRow() {
        if(useNewLayout) {
            return bindingA == null ? null : bindingA.shippingRow;
        } else {
            return bindingB == null ? null : bindingB.shippingRow;
        }
    }


    /**
     * With useNewLayout true, this reads bindingA directly, so bindingA must exist.
     */
    public View getFooterView() {
        if(useNewLayout) {
            return bindingA.footerSpacer;
        } else {
            return bindingB == null ? null : bindingB.footerSpacer;
        }
    }
}
