/*
 * Models one installment option and turns an order total into display strings.
 * refreshByOrderTotalAmount fills title, content, interest and orderTotalAmountWithInterest from
 * rate and installment_times. valid checks the order total against min, and same compares two
 * plans. rate must be non-null before refreshByOrderTotalAmount or same is called, because both
 * call rate.compareTo directly.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

@Keep
public class Plan implements Serializable {

    public int installment_times;
    public BigDecimal rate;
    public int min;
    public boolean selected;
    public boolean noInterest;
    public String title;
    public String content;
    public String interest;
    public String orderTotalAmountWithInterest;
    public boolean display;

    /**
     * Worked example, assuming the conversions leave values unchanged: with rate 1.1, a total of
     * 100 and 3 installments, the total becomes 110. The title is "3 × 36.67" because 110 / 3 is
     * rounded HALF_UP to two places. Interest is 110 − 100 = 10.
     */
    public void refreshByOrderTotalAmount(Context context, @NonNull BigDecimal orderTotalAmount) {
        // A rate of 1 or below counts as interest-free, and the total is then used without
        // multiplying by rate.
        noInterest = rate.compareTo(BigDecimal.ONE) <= 0;
        // orderRaw is taken from the amount before the next steps reassign orderTotalAmount,
        // because the interest is measured against this untouched converted amount.
        String orderRaw = Util.convertPriceDefault(BigDecimalUtils.formatWithoutTrailingZeros(orderTotalAmount));
        BigDecimal timesBigDecimal = BigDecimal.valueOf(installment_times);
        orderTotalAmount = noInterest ? orderTotalAmount : orderTotalAmount.multiply(rate);
        BigDecimal orderTotalAmountWithInterest = Util.multiplyByExchangeRate(
                BigDecimalUtils.formatWithoutTrailingZeros(orderTotalAmount), null
        );
        // When conversion yields null, the method returns and leaves title, content and interest
        // exactly as the previous call set them.
        if (orderTotalAmountWithInterest == null)
            return;
        // Despite the name, this holds the converted total with interest, not the rate.
        BigDecimal rateBigDecimal = new BigDecimal(Util.convertPriceWithSetting(BigDecimalUtils.formatWithoutTrailingZeros(orderTotalAmount), null));
        // Splits the total into per-installment amounts at scale 2 with HALF_UP. installment_times
        // must not be zero, or the division throws ArithmeticException.
        BigDecimal everyAmount = orderTotalAmountWithInterest.divide(timesBigDecimal, 2, RoundingMode.HALF_UP);
        title = installment_times + " \u00d7 " +
                Util.formatPriceDefaultSetting(BigDecimalUtils.formatWithoutTrailingZeros(everyAmount));
        BigDecimal interestBigDecimal = rateBigDecimal.subtract(new BigDecimal(orderRaw));
        interest = Util.formatPriceDefaultSetting(BigDecimalUtils.formatWithoutTrailingZeros(interestBigDecimal));
        content = noInterest ? context.getString(R.string.interest_free) :
                (context.getString(R.string.interest) + ": " + interest);
        this.orderTotalAmountWithInterest = Util.formatPriceDefaultSetting(BigDecimalUtils.formatWithoutTrailingZeros(rateBigDecimal));
    }

    /**
     * Two plans match on rate and min only, and installment_times is ignored. compareTo treats 1.0
     * and 1.00 as equal.
     */
    public boolean same(Plan plan) {
        if (plan == null)
            return false;
        return rate.compareTo(plan.rate) == 0 && min == plan.min;
    }

    /**
     * Returns false for a missing rate. Otherwise the converted total must be at least min, and a
     * total equal to min passes.
     */
    public boolean valid(BigDecimal totalAmount) {
        if (rate == null)
            return false;
        BigDecimal total = Util.convertDecimalPrice(totalAmount, null);
        BigDecimal minBigDecimal = new BigDecimal(min);
        return total.compareTo(minBigDecimal) >= 0;
    }

}
