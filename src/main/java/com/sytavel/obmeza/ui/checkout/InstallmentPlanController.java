/*
 * Keeps the installment plan the user has chosen and mirrors it into a select-and-show row that an
 * ItemProvider supplies on demand. refreshPlans and choosePlan pick a plan from a fresh list or
 * from the PlanFilter's plans. They pass it to showPlan, which records it in selectedPlan and
 * renders its title and total with interest. updateVisibility hides the row when no plans exist,
 * and refresh redraws the stored plan. getInstallmentTimes and buildPlanSummary read the stored
 * plan for the order summary, and since selectedPlan is public and reassigned inside refreshPlans'
 * stream predicate, callers see it change as a side effect of matching.
 */
package com.sytavel.obmeza.ui.checkout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.SelectAndShowItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Predicate;

public class InstallmentPlanController {
    /**
     * Within this class it is set by showPlan and by the match in refreshPlans. Null means nothing
     * is chosen yet, which makes getInstallmentTimes report 1 and buildPlanSummary return null.
     */
    public Plan selectedPlan;
    private final PlanFilter dataSource;
    private final ItemProvider itemProvider;

    /**
     * Supplies the row lazily on each call; a null return makes showPlan and updateVisibility skip
     * all view work.
     */
    public interface ItemProvider {
        SelectAndShowItem getSelectItem();
    }

    public InstallmentPlanController(ItemProvider provider, PlanFilter dataSrc) {
        this.itemProvider = provider;
        this.dataSource = dataSrc;

    }

    /**
     * selectedPlan is assigned before the null-view check, so the choice is kept even when there
     * is no row to draw.
     */
    private void showPlan(Context content, @NonNull Plan plan) {
        selectedPlan = plan;
        SelectAndShowItem selView = itemProvider.getSelectItem();
        if (selView == null) return;

        // Built before the null check on title. With a title of "6x" and a total of "$120" the
        // text is "6x $120", and the gray span runs from index 2 (the space) to the end, leaving
        // only the title in the default color.
        String content1 = plan.title + " " + plan.orderTotalAmountWithInterest;
        if (plan.title == null) {
            selView.setContent(plan.orderTotalAmountWithInterest);
        } else {
            SpannableString spannable = new SpannableString(content1);
            int start = plan.title.length();
            ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(content, R.color.text_color_gray));
            spannable.setSpan(color, start, content1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            selView.setContent(spannable);
        }
    }

    /**
     * Returns true only if the caller's flag is set and the PlanFilter holds at least one plan. It
     * returns false without touching visibility when the row is absent.
     */
    private boolean updateVisibility(boolean preAvailible) {
        View v = itemProvider.getSelectItem();
        if (v == null) return false;
        List<Plan> plans = dataSource.plans;
        boolean available = preAvailible && (plans != null) && !plans.isEmpty();
        if (available) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
        return available;
    }

    /**
     * Treats the absence of a chosen plan as a single installment.
     */
    public int getInstallmentTimes() {
        return selectedPlan == null ? 1 : selectedPlan.installment_times;
    }

    /**
     * Returns null when nothing is chosen, when the plan has one or fewer installments, or when
     * the total falls below the plan's min. Otherwise it returns {amount with interest, title,
     * interest note}, where the note is empty for no-interest plans.
     */
    public String[] buildPlanSummary(Context content, BigDecimal total) {
        // total is formatted without trailing zeros, passed through Util.convertPriceDefault and
        // reparsed as a BigDecimal before comparing with min, so the converted text must be a
        // parseable number or the constructor throws NumberFormatException.
        if (selectedPlan == null || new BigDecimal(Util.convertPriceDefault(BigDecimalUtils.formatWithoutTrailingZeros(total))).compareTo(BigDecimal.valueOf(selectedPlan.min)) < 0 || selectedPlan.installment_times <=1) {
            return null;
        } else {
            return new String[]{
                        selectedPlan.orderTotalAmountWithInterest,
                        selectedPlan.title,
                        selectedPlan.noInterest ? "" : String.format(content.getString(R.string.summary_order_total_interest), selectedPlan.interest)};
        }
    }

    /**
     * Precondition: plans must be non-empty, since get(0) runs once updateVisibility passes, and
     * that check reads dataSource.plans, not this argument.
     */
    public void refreshPlans(Context content, List<Plan> plans, boolean hasAvaible) {
        if (!updateVisibility(hasAvaible)) return;
        // 上次选择的plan不空 并且 本次请求数组包含
        Plan next = plans.get(0);
        if (selectedPlan != null) {
            // The predicate swaps selectedPlan for the first fresh plan with the same
            // installment_times, so a previous 3-installment choice maps to the new 3-installment
            // entry with its updated amounts. anyMatch stops at that first match.
            if (plans.stream().anyMatch(new Predicate<Plan>() {
                public boolean test(Plan freshPlan) {
                    boolean contains = freshPlan != null && freshPlan.installment_times == selectedPlan.installment_times;
                    if (contains) selectedPlan = freshPlan; // 更新新计划
                    return contains;
                }
            })) {
                // selectedPlan has been updated in previous loop.
                next = selectedPlan;
            }
        }
        showPlan(content, next);
    }

    // 找到相同的plan则更新，否则取第一个；没有数据不更新
    public boolean choosePlan(Context content, Plan plan) {
        // A null argument returns false before the list is read. dataSource.plans must not be null
        // here, unlike in updateVisibility, which tolerates null.
        if (plan == null) return false;
        List<Plan> plans = dataSource.plans;
        Plan select = null;
        for (Plan p : plans) {
            if (p.same(plan)) {
                select = p;
                break;
            }
        }
        if (select == null && !plans.isEmpty()) { select = plans.get(0); }
        if (select == null) { return false; }
        showPlan(content, select);
        return true;
    }

    /**
     * Redraws the stored choice without re-picking, and does nothing until some plan has been
     * chosen. Once one is, updateVisibility hides the row when plans are gone or the flag is
     * false.
     */
    public void refresh(Context content, boolean preAvailible) {
        if (selectedPlan == null) return;

        if(updateVisibility(preAvailible)) {
            showPlan(content, selectedPlan);
        }
    }
}
