/*
 * Models a user's wallet and points offer, with max_amount as a string from the server.
 * emptyMaxAmount treats the amount as missing when it is not a whole number or is not positive.
 * pointToWallet converts max_amount points to dollars by multiplying it by the ratio from
 * AppLocalConfig and dropping trailing zeros, so with a ratio of 0.01, "500" becomes "5". The two
 * checkout methods build localized "available" strings from these values.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;

import java.util.ArrayList;

import app.ui.NumberFormatter;

public class UserWallet {
    public String credit;
    public String popup_title;
    public String popup_content;
    public ArrayList<Point> options;

    public String currency;
    public String url;
    public String available_content;
    public String tips;

    public String max_amount;
    public String max_amount_tips;

    /**
     * Returns true for null, for a decimal like "12.5" (it fails the digit check), and for "0";
     * only a positive whole number gives false.
     */
    public boolean emptyMaxAmount() {
        if (patPointMaxAmountFormatError()) return true;
        long l = NumberFormatter.parseLongSafe(this.max_amount);
        if (l > 0) return false;
        return true;
    }

    /**
     * Trims first, then requires one or more digits only, so null, an empty string, "-3" and "1.5"
     * all count as format errors.
     */
    public boolean patPointMaxAmountFormatError() {
        if (max_amount == null) return true;
        String trim = max_amount.trim();
        return !trim.matches("[0-9]+");   // 不是纯数字
    }

    /**
     * Unlike the check above, this does not trim and accepts one decimal part, so "12.50" passes
     * while " 12" and "12." do not.
     */
    public boolean maxAmountFormatCollect() {
        if (max_amount == null) return false;
        return max_amount.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * 最多X积分=折现
     */
    public String checkoutPromoPointSaving(Context context) {
        // Builds "<max_amount> <points label> = $<converted value>" and then places that text into
        // the number_available format string.
        String patPointDollar = String.format("%s %s = %s", max_amount, context.getString(R.string.pat_points2),
                Util.formatCurrencyDefault("$" + pointToWallet()));
        return String.format(context.getString(R.string.number_available), patPointDollar);
    }

    /**
     * 当前钱包可用金额
     */
    public String checkoutPromoWalletSaving(Context context) {
        // Uses max_amount directly as a dollar amount, with no points conversion.
        return String.format(context.getString(R.string.number_available),
                Util.formatCurrencyDefault(("$" + max_amount)));
    }

    //最多可以折现成多少美元
    public String pointToWallet() {
        // 积分折现规则
        return BigDecimalUtils.formatWithoutTrailingZeros(AppLocalConfig.getInstance().getPointsToDollarRatio()
                                                                        .multiply(NumberFormatter.parseBigDecimal(max_amount)));
    }
}
