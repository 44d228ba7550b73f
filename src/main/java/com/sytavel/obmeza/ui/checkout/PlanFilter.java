/*
 * Works out which installment plans apply to an order. Callers set the plan map, the key and the
 * total, in any order, then call filterPlans, which rebuilds the public plans list. A plan is kept
 * only if its map key parses to a positive number of installments and it accepts the net total.
 * Kept plans are updated in place, so the same Plan objects held in the map change too.
 */
package com.sytavel.obmeza.ui.checkout;

import android.content.Context;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.Plan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.NumberFormatter;

public class PlanFilter {
    /**
     * Outer key matches planKey; each inner key is an installment count held as a string.
     */
    private final HashMap<String, Map<String,Plan>> plansByKey = new HashMap<>();
    public final ArrayList<Plan>  plans = new ArrayList<>();
    private String planKey = null;
    /**
     * Grand total minus discount, for example "120.00" minus 20 gives 100.00. It stays null until
     * setTotalAmount receives a non-null amount.
     */
    private BigDecimal totalAmount = null;

    public void filterPlans(Context context) {
        // Cleared first, so any missing key, total or map entry leaves the list empty instead of
        // stale.
        plans.clear();
        if(plansByKey == null || planKey == null || TextUtils.isEmpty(planKey)) {
            return;
        }
        if(totalAmount == null) {
            return;
        }
        Map<String, Plan> planListMap = plansByKey.getOrDefault(planKey, null);
        if(planListMap == null) return;

        for (Map.Entry<String, Plan> item : planListMap.entrySet()) {
            if(item == null){
                continue;
            }
            String times = item.getKey();
            if(times == null ){
                continue;
            }
            Plan plan = item.getValue();
            if(plan == null) {
                continue;
            }
            // Keys whose parsed value is not above zero are skipped, so a "0" entry never appears.
            int itimes = NumberFormatter.parseIntSafe(times);
            if(itimes > 0) {
                if(plan.valid(totalAmount)) {
                    plan.installment_times = itimes;
                    plan.refreshByOrderTotalAmount(context, totalAmount);
                    plans.add(plan);
                }
            }
        }
    }


    public PlanFilter setPlanKey(String key) {
        this.planKey = key;
        return  this;
    }


    /**
     * A null amount keeps the previous total; a null discount counts as zero.
     */
    public PlanFilter setTotalAmount(String amount, BigDecimal totalDiscount) {
        if(amount == null) {
            return this;
        }
        BigDecimal grandTotal = NumberFormatter.parseBigDecimal(amount);
        if(totalDiscount == null) {
            totalDiscount = BigDecimal.ZERO;
        }
        totalAmount = grandTotal.subtract(totalDiscount);
        return this;
    }

    public PlanFilter setPlanMap(HashMap<String, Map<String,Plan>> rawPlans) {
        // Copies the entries rather than keeping the caller's map, though the Plan values are the
        // same objects.
        plansByKey.clear();
        if(rawPlans != null) {
            plansByKey.putAll(rawPlans);
        }
        return this;
    }
}
