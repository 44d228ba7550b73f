/*
 * Binds one promo code to a card in the checkout promotion dialog and handles the card's
 * Apply/Applied toggle. The constructor caches the card's views and installs the click listener.
 * bind then fills the views from a PromocodeInfo, using PromocodeUtils' tier lookup to choose the
 * shown value and the "add more" hint, and grays out the whole card when the code's saving is not
 * positive. The promocode field, set by bind, is shared with the click listener, so bind must run
 * before a click can apply anything. Applying or removing a code writes through CartHelper and is
 * announced on RxBus.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.shoppingcart.util.CartHelper;
import app.track.EventTracker;
import app.ui.NumberFormatter;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.CouponRuleBaseBinding;
import com.sytavel.obmeza.databinding.SameCouponCodeBinding;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;

import event.CartRefreshEvent3;
import event.TextFlagged;

import java.math.BigDecimal;
import java.util.List;

public class PromocodeCardBinder {
    /**
     * Optional tracker; reportEvent skips reporting when it is null.
     */
    private final EventTracker listener;
    private final Context context;
    private final View applyButton;
    private final TextView headerText;
    private final TextView codeText;
    private final TextView valueText;
    private final TextView titleText;
    private final TextView amountHintText;
    private final View divider;
    private final TextView validityText;
    private final View promotionLimitContainer;
    private final TextView promotionLimitText;
    private final View productLimitContainer;
    private final TextView productLimitText;
    /**
     * When false, updateCopyState never touches the apply control, so the control keeps whatever
     * state it already had.
     */
    private final boolean copyEnabled;
    private final VoucherApplyViews voucherViews;
    /**
     * The last value passed to bind, possibly null; the click listener reads it and does nothing
     * on apply while it is null.
     */
    private PromocodeInfo promocode;

    public PromocodeCardBinder(EventTracker listener, @NonNull CouponRuleBaseBinding binding, boolean copyEnabled) {
        this.listener = listener;
        this.context = binding.getRoot().getContext();

        applyButton = binding.cardLayout;
        SameCouponCodeBinding content = binding.codeContent;
        headerText = content.headerText;
        codeText = content.codeText;
        valueText = content.valueText;
        titleText = content.titleText;
        amountHintText = binding.amountHintText;
        divider = binding.divider;
        validityText = binding.validityText;
        promotionLimitContainer = binding.promotionLimitLayout;
        promotionLimitText = binding.promotionLimitText;
        productLimitContainer = binding.productLimitLayout;
        productLimitText = binding.productLimitText;
        this.copyEnabled = copyEnabled;
        voucherViews = new VoucherApplyViews(content.applyLayout, content.appliedIcon, content.applyText);
        // The apply layout's activated flag, set through VoucherApplyViews, records whether this
        // code is currently applied, so a single click toggles between removing and applying.
        binding.codeContent.applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal clears the coupon, posts an empty unflagged text and switches this card
                // back to Apply at once.
                if (v.isActivated()) {
                    CartHelper.applyCoupon(v.getContext(), "");
                    RxBus.getInstance().post(new TextFlagged("", false));
                    updateCopyState(promocode, null);
                } else {
                    if (promocode == null) {
                        return;
                    }
                    // Applying stores the whole promocode, resets the cart total to 0, posts the
                    // code as flagged text and asks the cart to refresh. The card's own control is
                    // not switched here; it shows Applied only after bind runs again with a
                    // matching copiedCode.
                    CartHelper.setPromocode(context, promocode);
                    CartHelper.setCartTotal(context, 0L);
                    RxBus.getInstance().post(new TextFlagged(promocode.promocode_value, true));
                    RxBus.getInstance().post(new CartRefreshEvent3());
                    reportEvent("checkout_code_copy", "checkout-promotion_dialog-code_copy_code-001");
                }
            }
        });
    }

    private void reportEvent(String event, String eventId) {
        if (listener == null) {
            return;
        }
        listener.trackEvent(event, eventId);
    }

    /**
     * Does nothing when copying is disabled. Otherwise it shows Applied only when copiedCode
     * equals this card's code. Any other value, null included, shows Apply.
     */
    private void updateCopyState(PromocodeInfo promocode, String copiedCode) {
        if (promocode == null || !copyEnabled) {
            return;
        }
        if (copiedCode != null && copiedCode.equals(promocode.promocode_value)) {
            voucherViews.showApplied();
        } else {
            voucherViews.showApply();
        }
    }

    /**
     * Fills the value, title and amount hint from the tier lookup. When no tier has a positive
     * saving, the first voucher in sorted order is shown instead; if even that is missing, the
     * method returns and leaves the value, title and hint as they were. Example: tiers saving 0, 5
     * and 8 make the 5 tier current and the 8 tier next, so the hint asks for X more, where X is
     * the next tier's distance to code_valid_total_pay.
     */
    private void bindVoucherHint(PromocodeInfo promocode) {
        Object[] tiers = PromocodeUtils.findNextTier(promocode);
        VoucherVariant currentTier = (VoucherVariant) tiers[0];
        VoucherVariant nextTier = (VoucherVariant) tiers[1];
        BigDecimal amountToNext = (BigDecimal) tiers[2];
        if (currentTier == null) {
            VoucherVariant voucher = PromocodeUtils.firstVoucher(promocode.multi_gradient_values);
            if (voucher == null) {
                return;
            }
            bindVoucherValue(voucher);
            bindCode(voucher);
            if (nextTier == null) {
                amountHintText.setVisibility(View.GONE);
            } else {
                // The hint format takes the amount first and the next tier's title second. A next
                // tier of type shipping_fee never reaches this point, because findNextTier returns
                // it as null.
                String amountText = "$" + BigDecimalUtils.formatAmount(amountToNext);
                String voucherTitle = PromocodeUtils.formatVoucherTitle(nextTier);
                String hint = context.getString(R.string.add_x_more_to_get_x_off);
                hint = String.format(hint, amountText, voucherTitle);
                amountHintText.setText(Util.formatCurrencyDefault(hint));
                amountHintText.setVisibility(View.VISIBLE);
            }
        } else {
            bindVoucherValue(currentTier);
            bindCode(currentTier);
            if (nextTier == null) {
                amountHintText.setVisibility(View.GONE);
            } else {
                String amountText = "$" + BigDecimalUtils.formatAmount(amountToNext);
                String voucherTitle = PromocodeUtils.formatVoucherTitle(nextTier);
                String hint = context.getString(R.string.add_x_more_to_get_x_off);
                hint = String.format(hint, amountText, voucherTitle);
                amountHintText.setText(Util.formatCurrencyDefault(hint));
                amountHintText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindVoucherValue(VoucherVariant voucher) {
        valueText.setText(PromocodeUtils.describeDiscount(context, voucher));
    }

    /**
     * An empty or null restriction text hides both the container and the text, so no blank row is
     * left.
     */
    private void bindProductLimit(PromocodeInfo promocode) {
        String productRestrictionText = promocode.product_limit_text;
        if (TextUtils.isEmpty(productRestrictionText)) {
            productLimitContainer.setVisibility(View.GONE);
            productLimitText.setVisibility(View.GONE);
        } else {
            productLimitText.setText(productRestrictionText);
            productLimitContainer.setVisibility(View.VISIBLE);
            productLimitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rule as bindProductLimit, applied to promotion restrictions.
     */
    private void bindPromotionLimit(PromocodeInfo promocode) {
        String promotionRestrictionText = promocode.promotion_limit_text;
        if (TextUtils.isEmpty(promotionRestrictionText)) {
            promotionLimitContainer.setVisibility(View.GONE);
            promotionLimitText.setVisibility(View.GONE);
        } else {
            promotionLimitText.setText(promotionRestrictionText);
            promotionLimitContainer.setVisibility(View.VISIBLE);
            promotionLimitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the validity label, the formatted start time, "~" and the formatted end time, with no
     * separator after the label.
     */
    private void bindValidity(PromocodeInfo promocode) {
        String dateRangeText = context.getString(R.string.validity) +
                DateUtils2.formatDateTimeShort(promocode.validity_start_time) +
                "~" +
                DateUtils2.formatDateTimeShort(promocode.validity_end_time);
        validityText.setText(dateRangeText);
    }

    /**
     * Overwrites the title that bind set from promocode_title, so whenever a tier is shown the
     * card title carries that tier's code_content.
     */
    private void bindCode(VoucherVariant voucher) {
        String codeText = voucher.code_content;
        titleText.setText(Util.formatCurrencyDefault(codeText));
    }

    /**
     * copiedCode is the code currently applied. A null promocode only clears the stored reference
     * and leaves the views showing the previous code.
     */
    public void bind(PromocodeInfo promocode, String copiedCode) {
        this.promocode = promocode;
        if (promocode == null) {
            return;
        }

        // saving is parsed as a decimal: "0" or any other non-positive value disables the card,
        // while "3.50" enables it.
        BigDecimal maxDiscount = NumberFormatter.parseBigDecimal(promocode.saving);
        boolean isValid = maxDiscount.compareTo(BigDecimal.ZERO) > 0;
        setEnabledState(isValid);
        codeText.setText(promocode.promocode_value);
        titleText.setText(Util.formatCurrencyDefault(promocode.promocode_title));

        updateCopyState(promocode, copiedCode);

        // Nulls must go first, because findNextTier reads saving on every element and the
        // emptiness check below must count only real tiers.
        PromocodeUtils.removeNullVouchers(promocode);

        List<VoucherVariant> vouchers = promocode.multi_gradient_values;
        // With no tiers, the value text is cleared and the amount hint is hidden.
        if (vouchers != null && !vouchers.isEmpty()) {
            bindVoucherHint(promocode);
        } else {
            valueText.setText("");
            amountHintText.setVisibility(View.GONE);
        }
        bindValidity(promocode);
        bindPromotionLimit(promocode);
        bindProductLimit(promocode);
    }

    /**
     * Sets the enabled flag on every cached view, so the layout's disabled styling covers the
     * whole card, the apply control included.
     */
    public void setEnabledState(boolean isValid) {
        applyButton.setEnabled(isValid);
        headerText.setEnabled(isValid);
        codeText.setEnabled(isValid);
        valueText.setEnabled(isValid);
        titleText.setEnabled(isValid);
        voucherViews.setControlsEnabled(isValid);
        amountHintText.setEnabled(isValid);
        divider.setEnabled(isValid);
        validityText.setEnabled(isValid);
        promotionLimitContainer.setEnabled(isValid);
        promotionLimitText.setEnabled(isValid);
        productLimitContainer.setEnabled(isValid);
        productLimitText.setEnabled(isValid);
    }

}
