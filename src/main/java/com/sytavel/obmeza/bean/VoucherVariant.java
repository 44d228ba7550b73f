/*
 * Models one voucher tier whose threshold (condition_value) and discount (discount_value) arrive
 * as strings. distanceToReachMe reports how much is still needed to reach the threshold. The
 * nested Comparator orders tiers by either string, putting nulls first and using BigDecimal only
 * when both sides are plain numbers.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import app.ui.NumberFormatter;

public class VoucherVariant {
    /**
     * The threshold amount; distanceToReachMe and threshold sorting read it.
     */
    @SerializedName(value = "condition_value")
    public String content;
    @SerializedName(value = "discount_value")
    public String title;
    public String discount_title;
    public String code_content;
    @SerializedName(value = "discount_type")
    public String discount_type;
    @SerializedName(value = "saving")
    public float saving;

    /**
     * Returns content minus reached when content is larger, else zero: "50" against "35" gives 15,
     * and "30" against "35" gives 0.
     */
    public BigDecimal distanceToReachMe(String reached) {
        BigDecimal me = NumberFormatter.parseBigDecimal(content),
                reach = NumberFormatter.parseBigDecimal(reached);
        if (me.compareTo(reach) > 0) {
            return me.subtract(reach);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Sorts by threshold (content) or by discount value (title).
     * Nulls come first, non-numeric values before numeric ones, numeric values ascending.
     */
    public static final class Comparator implements java.util.Comparator<VoucherVariant> {
        /**
         * When true, tiers are compared on content (the threshold); when false, on title (the
         * discount value).
         */
        private final boolean sortByThreshold;

        public Comparator(boolean sortByThreshold) {
            this.sortByThreshold = sortByThreshold;
        }

        /**
         * Returns null when both sides are non-null, which tells the caller to keep comparing;
         * otherwise it returns the null-first result.
         */
        private Integer compare__(Object lhs, Object rhs) {
            if (lhs == null) {
                if (rhs == null) return 0;
                else return -1;
            }
            if (rhs == null) {
                return 1;
            }
            return null;
        }

        @Override
        public int compare(VoucherVariant o1, VoucherVariant o2) {
            Integer compare;
            // Handles null variants before any field is read.
            if ((compare = compare__(o1, o2)) != null) return compare;

            String lhs = sortByThreshold ? o1.content : o1.title;
            String rhs = sortByThreshold ? o2.content : o2.title;
            if ((compare = compare__(lhs, rhs)) != null) return compare;

            // Only plain non-negative decimals count as numeric, so "-5", "1e3" and " 5" are
            // sorted as non-numeric.
            boolean leftDigit = lhs.matches("[0-9]+(\\.[0-9]+)?");
            boolean rightDigit = rhs.matches("[0-9]+(\\.[0-9]+)?");
            if (leftDigit) {
                // BigDecimal.compareTo ignores scale, so "5.0" and "5" compare as equal.
                return rightDigit ? new BigDecimal(lhs).compareTo(new BigDecimal(rhs)) : 1;
            } else if (rightDigit) {
                return -1;
            }
            // Two non-numeric values tie, so a stable sort keeps their original order.
            return 0;
        }
    }
}
