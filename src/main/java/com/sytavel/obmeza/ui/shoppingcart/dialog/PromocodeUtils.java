/*
 * Helper logic for promo code tiers. It cleans the multi_gradient_values list, finds which tier is
 * reached and which comes next, and turns a tier into display text. findNextTier and firstVoucher
 * both sort the caller's list in place with the same comparator, so their indexes agree when they
 * work on the same promocode.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

public class PromocodeUtils {

    /**
     * Walks backwards so that removing an element never shifts an index still waiting to be
     * visited.
     */
    static void removeNullVouchers(PromocodeInfo promocode) {
        if (promocode == null || promocode.multi_gradient_values == null) {
            return;
        }
        for (int i = promocode.multi_gradient_values.size() - 1; i >= 0; i--) {
            if (promocode.multi_gradient_values.get(i) == null) {
                promocode.multi_gradient_values.remove(i);
            }
        }
    }

    /**
     * For discount_type "system", the title is read as a fraction and shown as a percent: "0.15"
     * gives "15%" and "0.125" gives "12.5%". An unparsable title gives "0%". Other types prefix
     * the title with "$", so "10" gives "$10".
     */
    static String formatVoucherTitle(VoucherVariant voucher) {
        if (voucher == null) {
            return "";
        }
        Format format = new DecimalFormat("#.##");
        if ("system".equals(voucher.discount_type)) {
            BigDecimal offPercent = parseDiscountPercent(voucher.title);
            return format.format(offPercent) + "%";
        } else {
            return "$" + voucher.title;
        }
    }

    /**
     * Returns {currentTier, nextTier, amountToNext}. The list must be non-empty and hold no nulls.
     * The loop runs from the end down to index 0, so currentTier ends at the lowest sorted
     * position with a positive saving. When no tier has a positive saving, the next tier is index
     * 1, or index 0 for a single tier.
     */
    static Object[] findNextTier(PromocodeInfo promocode) {
        if (promocode == null || promocode.multi_gradient_values == null) {
            return new Object[]{null, null, 0};
        }
        promocode.multi_gradient_values.sort(new VoucherVariant.Comparator(true));
        int last = promocode.multi_gradient_values.size() - 1;
        VoucherVariant currentTier = null;
        Integer currentIndex = null;
        for (int i = last; i >= 0; i--) {
            if (promocode.multi_gradient_values.get(i).saving > 0.0f) {
                currentIndex = i;
                currentTier = promocode.multi_gradient_values.get(i);
            }
        }
        VoucherVariant nextTier = null;
        BigDecimal amountToNext;
        if (currentIndex != null) {
            if (currentIndex < last) {
                nextTier = promocode.multi_gradient_values.get(currentIndex + 1);
                amountToNext = nextTier.distanceToReachMe(promocode.code_valid_total_pay);
            } else {
                amountToNext = BigDecimal.ZERO;
                nextTier = null;
            }
        } else {
            if (promocode.multi_gradient_values.size() >= 2) {
                nextTier = promocode.multi_gradient_values.get(1);
            } else {
                nextTier = promocode.multi_gradient_values.get(0);
            }
            amountToNext = nextTier.distanceToReachMe(promocode.code_valid_total_pay);
        }
        // A shipping_fee next tier is dropped and the amount set to zero, so no "add more" hint is
        // built for it.
        if (nextTier != null && "shipping_fee".equals(nextTier.discount_type)) {
            return new Object[]{currentTier, null, BigDecimal.ZERO};
        }
        return new Object[]{currentTier, nextTier, amountToNext};
    }

    static String describeDiscount(Context context, VoucherVariant voucher) {
        if (voucher == null) {
            return "";
        }
        if ("shipping_fee".equals(voucher.discount_type)) {
            return Util.formatCurrencyDefault(voucher.discount_title);
        }
        String voucherTitle = formatVoucherTitle(voucher);
        return Util.formatCurrencyDefault(String.format(context.getString(R.string.double_space_off), voucherTitle));
    }

    /**
     * Multiplies by 100, so "0.2" becomes 20; any parse failure, null included, yields zero.
     */
    private static BigDecimal parseDiscountPercent(String title) {
        try {
            BigDecimal discount = new BigDecimal(title);
            return discount.multiply(BigDecimal.valueOf(100));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Sorts the list in place and returns its first non-null element, or null for a null or empty
     * list.
     */
    static VoucherVariant firstVoucher(List<VoucherVariant> vouchers) {
        if (vouchers == null) {
            return null;
        }
        vouchers.sort(new VoucherVariant.Comparator(true));
        VoucherVariant firstVoucher = null;
        for (VoucherVariant v : vouchers) {
            if (v != null) {
                firstVoucher = v;
                break;
            }
        }
        return firstVoucher;
    }

}
