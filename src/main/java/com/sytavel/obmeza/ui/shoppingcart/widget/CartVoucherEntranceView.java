/*
 * Shows the cart or checkout voucher entry row: it inflates a bound layout, opens the voucher
 * dialog when tapped and shows the current saving. A tap goes to the checkout activity as a
 * CartListener or to the cart fragment found from the context, and then sends a click event.
 * updateViewByData fills the saving text and sends an exposure event each time it runs. Views come
 * from a binding proxy whose getters may return null, so each method checks before use.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.databinding.ItemCardBinding;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import page.PageUri;

import listener.CartListener;

import app.shoppingcart.util.CartHelper;

public class CartVoucherEntranceView extends LinearLayout {

    private ShoppingcartWidgetCartVoucherEntranceBindingProxy binding;

    public CartVoucherEntranceView(Context context) {
        super(context);
        init(context);
    }

    public CartVoucherEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartVoucherEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewDataBinding db = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.shoppingcart_widget_cart_voucher_entrance_4,
                this,
                true);
        // The proxy is built from the inflated binding cast to ItemCardBinding, so the inflated
        // layout's binding must be of that type.
        binding = new ShoppingcartWidgetCartVoucherEntranceBindingProxy((ItemCardBinding) db);
        View lnVoucherHolder = binding.getLnVoucherHolder();
        ImageView ivVoucher = binding.getIvVoucher();
        // Without the holder or icon, no click listener is set and the row cannot be tapped.
        if (lnVoucherHolder == null || ivVoucher == null) return;

        lnVoucherHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the DoubleUtils window are dropped, so the dialog opens
                // only once and only one click event is sent.
                if (DoubleUtils.isFastDoubleClick()) return;
                if (context instanceof CheckoutActivity3) {
                    ((CartListener) context).showVoucherDialog();
                } else {
                    // On other pages the dialog is opened by the cart fragment; if none is found
                    // nothing opens, but the click is still tracked.
                    NewShoppingCartFragment cartFragment = CartHelper.findCartFragment(context);
                    if (cartFragment != null) {
                        cartFragment.showVoucherDialog();
                    }
                }
                trackClick();
            }
        });
    }

    /**
     * Tracks only for PageUri contexts; the tid uses the page id, e.g.
     * "cart-voucher_popup_open-default-001" for a page id of "cart". On other page types the
     * action is empty.
     */
    private void trackClick() {
        if (getContext() != null && getContext() instanceof PageUri) {
            String transactionId = String.format("%s-voucher_popup_open-default-001",
                    ((PageUri) getContext()).getPageId());
            String eventAction = "";
            if (getContext() instanceof NewShoppingCartActivity) {
                eventAction = "click_cart_code_voucher";
            } else if (getContext() instanceof CheckoutActivity3) {
                eventAction = "click_checkout_promo";
            }
            TrackDispatcher.trackClick(new TrackClickBean((PageUri) getContext(),
                    "cart_voucher_popup_open",
                    transactionId,
                    eventAction
            ));
        }
    }

    /**
     * Category and tid both come from the page id, e.g. "cart_code_voucher_popup" and
     * "cart-code_voucher-default-001". A new EventTracker is made on each call.
     */
    private void trackExposure() {
        if (getContext() != null && getContext() instanceof PageUri) {
            String eventCategory = String.format("%s_code_voucher_popup",
                    ((PageUri) getContext()).getPageId());
            String transactionId = String.format("%s-code_voucher-default-001",
                    ((PageUri) getContext()).getPageId());

            String eventAction = "";
            if ((getContext() instanceof NewShoppingCartActivity)
                    || (getContext() instanceof HomeActivity)) {
                // HomeActivity uses the same exposure as NewShoppingCartActivity
                eventAction = "show_cart_code_voucher";
            } else if (getContext() instanceof CheckoutActivity3) {
                eventAction = "show_checkout_promo";
            }

            new EventTracker((PageUri) getContext())
                    .trackEventWithTid(eventCategory,
                            transactionId,
                            eventAction);

        }
    }

    /**
     * Sets the arrow's existing layout params to 18 design dp square and swaps its image.
     */
    public void setImageArrow(int drawableResId) {
        ImageView ivArrow = binding.getIvArrow();
        if (ivArrow == null) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivArrow.getLayoutParams();
        params.width = ViewUtils.designDpToPx(18f);
        params.height = ViewUtils.designDpToPx(18f);
        ivArrow.setImageResource(drawableResId);
    }

    /**
     * Uses relative padding so start and end flip in right-to-left layouts; top and bottom padding
     * stay as they are.
     */
    public void setPaddingHorizontal(int paddingHorizontal) {
        View lnVoucherHolder = binding.getLnVoucherHolder();
        if (lnVoucherHolder == null) return;
        lnVoucherHolder.setPaddingRelative(
                paddingHorizontal,
                lnVoucherHolder.getPaddingTop(),
                paddingHorizontal,
                lnVoucherHolder.getPaddingBottom()
        );

    }

    public void updateViewByData(CartInfo localCartInfo) {
        TextView tvVoucherInfo = binding.getTvVoucherInfo();
        if (localCartInfo == null || tvVoucherInfo == null) return;

        // A code saving takes priority over a voucher saving, and only one is shown, with a minus
        // sign before the formatted price. With neither above zero the text is cleared and greyed.
        if (localCartInfo.patcode_saving > 0) {
            tvVoucherInfo.setText("-" + Util.formatPriceNoSetting(localCartInfo.patcode_saving + ""));
            tvVoucherInfo.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
        } else if (localCartInfo.voucher_saving > 0) {
            tvVoucherInfo.setText("-" + Util.formatPriceNoSetting(localCartInfo.voucher_saving + ""));
            tvVoucherInfo.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
        } else {
            tvVoucherInfo.setText("");
            tvVoucherInfo.setTextColor(Color.parseColor("#8C8C8C"));
        }
        // An exposure event is sent on every data update, not just once, and it is also sent when
        // no saving is shown.
        trackExposure();
    }
}
