/*
 * Holds the installment plans from a response and prepares them for display. init removes null
 * entries, sets each plan's display flag by comparing the converted order total with its min,
 * sorts the plans by installment count and then refreshes every plan's text. Call init before
 * refreshByOrderTotalAmount, which assumes the list is non-null and holds no nulls.
 */
package com.sytavel.obmeza.bean;

import android.content.Context;

import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class PlanArray implements Serializable {
    public ArrayList<Plan> installments;

    public void init(Context context, BigDecimal orderTotalAmount) {
        if (installments == null)
            return;
        // Walks backwards so remove(i) shifts only entries already visited.
        for (int i = installments.size() - 1; i >= 0; i--) {
            Plan plan = installments.get(i);
            if (plan == null)
                installments.remove(i);
            else {
                // A plan is shown when the converted order total reaches its min. For example, a
                // total of 50 with min 50 is shown, and with min 60 it is hidden.
                if (new BigDecimal(Util.convertPriceDefault(BigDecimalUtils.formatWithoutTrailingZeros(orderTotalAmount))).compareTo(BigDecimal.valueOf(plan.min)) >= 0) {
                    plan.display = true;
                } else {
                    plan.display = false;
                }
            }
        }
        // Sorts in ascending order of installment count. The null branches would put nulls first,
        // but the loop above has already removed them.
        Collections.sort(installments, (plan, t1) -> {
            if (plan == null && t1 == null) {
                return 0;
            }
            if (plan == null) {
                return -1;
            }
            if (t1 == null) {
                return 1;
            }
            return plan.installment_times - t1.installment_times;
        });
        refreshByOrderTotalAmount(context, orderTotalAmount);
    }

    /**
     * A null total is treated as zero. installments has no null guard here, unlike in init.
     */
    public void refreshByOrderTotalAmount(Context context, BigDecimal total) {
        for (Plan plan : installments) {
            plan.refreshByOrderTotalAmount(context, total == null ? BigDecimal.ZERO : total);
        }
    }
}
