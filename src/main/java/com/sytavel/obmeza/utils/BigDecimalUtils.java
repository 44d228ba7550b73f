package com.sytavel.obmeza.utils;

import java.math.BigDecimal;

/**
 * Amounts shown without trailing zeros, in plain notation: 10.50 gives "10.5", 10.00 gives "10",
 * 1E+2 gives "100". A null or unparsable amount gives "0".
 */
public class BigDecimalUtils {

    public static String formatWithoutTrailingZeros(BigDecimal amount) {
        if (amount == null) {
            return "0";
        }
        if (amount.signum() == 0) {
            return "0";
        }
        return amount.stripTrailingZeros().toPlainString();
    }

    public static String formatWithoutTrailingZeros(String amount) {
        if (amount == null) {
            return "0";
        }
        try {
            return formatWithoutTrailingZeros(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String formatWithoutTrailingZeros(double amount) {
        return formatWithoutTrailingZeros(BigDecimal.valueOf(amount));
    }

    public static String formatAmount(BigDecimal amount) {
        return formatWithoutTrailingZeros(amount);
    }

    public static String format(BigDecimal amount) {
        return formatWithoutTrailingZeros(amount);
    }

    public static String format(String amount) {
        return formatWithoutTrailingZeros(amount);
    }
}
