/*
 * Fills the promotions block of the cart or checkout screen, with the layout chosen by the
 * checkout_page flag fixed at construction. On the cart page, onBind fills the "new" voucher,
 * point and wallet rows straight from the binding proxy and hides the three child helpers. On
 * checkout it hands the data to those helpers and hides the new rows, and refreshView later
 * rebinds the helpers from wallet data. Exposure and click tracking go through the hosting
 * BaseActivity's exposure manager and are skipped when the view lives in any other context.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.UserWallet;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.ui.checkout.widget.ItemPromoBindingProxy;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import java.math.BigDecimal;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import app.ui.NumberFormatter;

public class PromoView {
    private final ItemPromoBindingProxy bindingProxy;
    private final View titleContainer;
    private final TextView title;
    private final TextView totalSaving;
    private final PromoVoucher voucher;
    private final PromoPointAndWallet point;
    private final PromoPointAndWallet wallet;
    private final boolean checkout_page;
    private final EventTracker mExposureMgr;

    public PromoView(ItemPromoBindingProxy bindingProxy, boolean checkout_page) {
        this.bindingProxy = bindingProxy;

        this.titleContainer = bindingProxy.titleContainer();
        this.title = bindingProxy.title();
        this.totalSaving = bindingProxy.totalSaving();

        // The cart page shows the total saving as larger black text, and checkout shows it as
        // smaller green text.
        if (!checkout_page)
            TextStyleUtils.setStyle14Color(this.totalSaving, R.color.pat_black_2);
        else
            TextStyleUtils.setStyle12Color(this.totalSaving, R.color.pat_green_1);

        // Tracking needs a BaseActivity context. Otherwise mExposureMgr stays null and both
        // exposure and trackClickEvent return without doing anything.
        if (bindingProxy.getRoot().getContext() instanceof BaseActivity) {
            mExposureMgr = ((BaseActivity) bindingProxy.getRoot().getContext()).getExposureManager();
        } else
            mExposureMgr = null;

        // Each helper wraps its own child binding and gets the page flag and its promo type, so
        // the point and wallet rows share one class.
        voucher = new PromoVoucher(bindingProxy.voucher(), checkout_page, IPromo.Type.voucher);
        point = new PromoPointAndWallet(bindingProxy.point(), checkout_page, IPromo.Type.point);
        wallet = new PromoPointAndWallet(bindingProxy.wallet(), checkout_page, IPromo.Type.wallet);
        this.checkout_page = checkout_page;
    }

    /**
     * Records an exposure for the page and tag, and does nothing when there is no exposure
     * manager.
     */
    private void exposure(String page, String tag) {
        if (mExposureMgr == null) return;
        mExposureMgr.trackEvent(page, tag);
    }

    /**
     * Builds a click bean from the exposure manager's tracker and dispatches it, and does nothing
     * when there is no manager.
     */
    private void trackClickEvent(String pageId, String btnId) {
        if (mExposureMgr == null) return;
        TrackClickBean clickBean = new TrackClickBean(mExposureMgr.getTracker(), pageId, btnId);
        TrackDispatcher.trackClick(clickBean);
    }

    /**
     * Sends the switch state to the point helper when isPoints is true and to the wallet helper
     * otherwise.
     */
    public void checkoutTurnOnSwitch(boolean isPoints, boolean turnOn) {
        if (isPoints) {
            point.checkoutTurnOnSwitch(turnOn);
        } else {
            wallet.checkoutTurnOnSwitch(turnOn);
        }
    }

    /**
     * A null or empty totalSaving hides both the title container and the saving label. On the cart
     * page user_points and user_wallet are read directly, so callers must pass non-null objects
     * there.
     */
    public void onBind(CartResponse.Point user_points, CartResponse.Point user_wallet,
                       int vouchers, String voucherSaving, String totalSaving) {
        titleContainer.setVisibility(TextUtils.isEmpty(totalSaving)?View.GONE:View.VISIBLE);

        title.setText(str(R.string.available_promos));
        if (TextUtils.isEmpty(totalSaving)) {
            this.totalSaving.setVisibility(View.GONE);
        } else {
            this.totalSaving.setText(Util.formatCurrencyDefault(totalSaving));
            this.totalSaving.setVisibility(View.VISIBLE);
        }

        if (!checkout_page) {
            bindingProxy.newPoint().getRoot().setVisibility(View.VISIBLE);
            bindingProxy.newVoucher().getRoot().setVisibility(View.VISIBLE);
            bindingProxy.newWallet().getRoot().setVisibility(View.VISIBLE);

            // The cart page hides the older helper rows so that only the new rows are shown.
            voucher.setVisibility(View.GONE);
            point.setVisibility(View.GONE);
            wallet.setVisibility(View.GONE);

            bindingProxy.newVoucher().title().setText(R.string.voucher_promo_code);
            bindingProxy.newVoucher().promoIcon().setImageResource(R.drawable.voucher);
            bindingProxy.newVoucher().arrowRight().setVisibility(View.VISIBLE);
            // The voucher subtitle shows the raw count, so 3 vouchers show as "3" with no currency
            // formatting.
            bindingProxy.newVoucher().subTitle().setText(String.valueOf(vouchers));
            bindingProxy.newVoucher().pointNotice().setVisibility(View.GONE);

            bindingProxy.newPoint().title().setText(R.string.pat_points2);
            bindingProxy.newPoint().promoIcon().setImageResource(R.drawable.icon_point);

            bindingProxy.newWallet().title().setText(R.string.wallet);
            bindingProxy.newWallet().promoIcon().setImageResource(R.drawable.checkout_row_wallet_icon);

            // Counts the point and wallet rows hidden for lacking available_content. Only when
            // both are hidden (count 2) is the extra spacer shown; with one or none it is hidden.
            int emptyViewsCount = 0;
            if (TextUtils.isEmpty(user_points.available_content)) {
                bindingProxy.newPoint().getRoot().setVisibility(View.GONE);
                emptyViewsCount ++;
            } else {
                // A row with content shows its formatted amount and an info notice instead of a
                // navigation arrow, and records an exposure each time it is bound.
                bindingProxy.newPoint().arrowRight().setVisibility(View.GONE);
                bindingProxy.newPoint().subTitle().setText(Util.formatCurrencyDefault(user_points.available_content));
                bindingProxy.newPoint().pointNotice().setVisibility(View.VISIBLE);
                exposure("cart_patpoints_guidelines", "cart-promotion-patpoint_tip-001"); // 曝光
            }
            if (TextUtils.isEmpty(user_wallet.available_content)) {
                bindingProxy.newWallet().getRoot().setVisibility(View.GONE);
                emptyViewsCount ++;
            } else {
                bindingProxy.newWallet().arrowRight().setVisibility(View.GONE);
                bindingProxy.newWallet().subTitle().setText(Util.formatCurrencyDefault(user_wallet.available_content));
                bindingProxy.newWallet().pointNotice().setVisibility(View.VISIBLE);
                exposure("cart_wallet_guidelines", "cart-promotion-wallet_tip-001"); // 曝光
            }
            if (emptyViewsCount == 2) {
                bindingProxy.extraSpace().setVisibility(View.VISIBLE);
            } else {
                bindingProxy.extraSpace().setVisibility(View.GONE);
            }

            // The listeners are replaced on every bind, so a tap opens a dialog with the popup
            // title and content of the latest user_points or user_wallet object. The short
            // debounce keeps rapid taps from opening several dialogs.
            bindingProxy.newPoint().pointNotice().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDebouncedShort()) return;
                    trackClickEvent("cart_patpoints_guidelines", "cart-promotion-patpoint_tip-001"); // 按钮点击
                    SuccessAlertDialog.showWithTitle(v.getContext(), user_points.popup_title, user_points.popup_content, null);
                }
            });

            bindingProxy.newWallet().pointNotice().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isDebouncedShort()) return;
                    trackClickEvent("cart_wallet_guidelines", "cart-promotion-wallet_tip-001"); // 按钮点击
                    SuccessAlertDialog.showWithTitle(v.getContext(), user_wallet.popup_title, user_wallet.popup_content, null);
                }
            });
        } else {
            // Checkout does the reverse of the cart page: it binds the helpers and hides the new
            // rows.
            voucher.onCartBind(vouchers, voucherSaving);
            point.onCartBind(user_points);
            wallet.onCartBind(user_wallet);

            bindingProxy.newPoint().getRoot().setVisibility(View.GONE);
            bindingProxy.newVoucher().getRoot().setVisibility(View.GONE);
            bindingProxy.newWallet().getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Hides the point row and turns its switch off when the data is null or max_amount is zero or
     * negative. A saving label is built only for a non-zero use_points, by multiplying the
     * configured points-to-dollar ratio by the points. For example, a ratio of 0.01 with 250
     * points gives 2.50, which gets a "-$" prefix and then currency formatting.
     */
    private void refreshCheckoutPoint(UserWallet user_points, long use_points) {
        if (user_points == null) {
            point.setRootVisibility(View.GONE);
            point.checkoutTurnOnSwitch(false);
            return;
        }
        if (NumberFormatter.parseBigDecimal(user_points.max_amount).compareTo(BigDecimal.ZERO) <= 0) {
            point.setRootVisibility(View.GONE);
            point.checkoutTurnOnSwitch(false);
            return;
        }
        String saving = null;
        if (use_points != 0) {
            BigDecimal points2Dollar = AppLocalConfig.getInstance().getPointsToDollarRatio();
            BigDecimal bonus = points2Dollar.multiply(NumberFormatter.parseBigDecimal("" + use_points));
            saving = "-$" + BigDecimalUtils.formatWithoutTrailingZeros(bonus);
            saving = Util.formatCurrencyDefault(saving);
        }
        // The amount shown comes from available_content, while max_amount only decides whether the
        // row appears.
        String points2Dollar = Util.formatCurrencyDefault(user_points.available_content);
        point.onCheckoutBind(str(R.string.apply_patpoints), points2Dollar, user_points.popup_title,
                user_points.popup_content, saving);
        point.setRootVisibility(View.VISIBLE);
    }

    /**
     * Uses the same hiding rule as the point row, with max_amount zero or negative turning the
     * switch off. Saving text appears only for a positive use_wallet. compareTo is called on
     * use_wallet, so it must not be null.
     */
    private void refreshCheckoutWallet(UserWallet user_wallet, BigDecimal use_wallet) {
        if (user_wallet == null) {
            wallet.setRootVisibility(View.GONE);
            wallet.checkoutTurnOnSwitch(false);
            return;
        }
        if (NumberFormatter.parseBigDecimal(user_wallet.max_amount).compareTo(BigDecimal.ZERO) <= 0) {
            wallet.setRootVisibility(View.GONE);
            wallet.checkoutTurnOnSwitch(false);
            return;
        }
        String saving = null;
        if (use_wallet.compareTo(BigDecimal.ZERO) > 0) {
            saving = "-$" + BigDecimalUtils.formatWithoutTrailingZeros(use_wallet);
            saving = Util.formatCurrencyDefault(saving);
        }
        String wallet2Dollar = Util.formatCurrencyDefault(user_wallet.available_content);
        wallet.onCheckoutBind(str(R.string.apply_wallet), wallet2Dollar, user_wallet.popup_title,
                user_wallet.popup_content, saving);
        wallet.setRootVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the checkout layout: it sets the title, then the voucher row with the count put into
     * the number_available format string, then the point and wallet rows. Whether the voucher's
     * available text shows depends on the applied-saving label's current visibility, which
     * refreshVoucherUseSaving sets.
     */
    public void refreshView(String total,
                            int voucher,
                            UserWallet user_points,
                            UserWallet user_wallet,
                            long use_points,
                            BigDecimal use_wallet
    ) {
        title.setText(str(R.string.promo_application));

        this.voucher.onCheckoutBind(
                str(R.string.voucher_promo_code),
                voucher,
                String.format(str(R.string.number_available), String.valueOf(voucher)),
                null, null);

        refreshCheckoutPoint(user_points, use_points);
        refreshCheckoutWallet(user_wallet, use_wallet);
    }

    public void refreshVoucherUseSaving(String saving) {
        this.voucher.refreshVoucherUseSaving(saving);
    }

    /**
     * Stores the listener on the voucher helper, whose debounced root click forwards to it. It
     * also attaches the listener directly to the new voucher row used by the cart layout.
     */
    public void setOnVoucherClickListener(View.OnClickListener onClickListener) {
        this.voucher.onClickListener = onClickListener;
        if (this.bindingProxy != null) {
            this.bindingProxy.newVoucher().getRoot().setOnClickListener(onClickListener);
        }
    }

    /**
     * Resolves string resources through the title view's context.
     */
    private String str(@StringRes int res) {
        return title.getContext().getString(res);
    }
}
