/*
 * Describes a promo code with its display texts, validity times and range names, plus two marks
 * for whether the user typed the code. available() decides whether the code saves anything by
 * parsing saving. getRgNameText builds a range line from rg_names: it picks the invalid_on or
 * only_valid_on lead-in by range_type, then lists every category, event, active and product name
 * in that order.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.math.BigDecimal;
import java.util.List;

import app.ui.NumberFormatter;

public class PromocodeInfo {
    /**
     * Only the one-argument constructor can set this to true; otherwise it stays false.
     */
    public boolean isEmpty = false;

    public PromocodeInfo() {
    }

    public PromocodeInfo(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public class CodeFloatingInfo {
        public String title;
        public String icon;
        public String highlight_price;
    }

    public String promocode_title;
    public String promocode_value;
    public String product_limit_text;
    public String promocode_date;
    @Deprecated
    public String condition_amount;
    public String code_valid_total_pay;
    public String promocode_discount;
    public String hint_text;
    public RgName rg_names;
    public CodeFloatingInfo alert_info;
    public List<VoucherVariant> multi_gradient_values;
    public String promotion_limit_text;
    public String usable_hint;
    public long validity_start_time;
    /** True when the user typed this code rather than picking it from the list. */
    public boolean codeFromInput;
    /** The same mark as codeFromInput, as the newer cart sends it. */
    public boolean frontendUserInput;
    public long validity_end_time;

    public String saving;

    public boolean available() {
        // A saving above zero means available, so "0" or a negative value does not. How a null or
        // unparsable saving turns out depends on NumberFormatter.parseBigDecimal.
        return NumberFormatter.parseBigDecimal(saving).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Private, so only this class reads the name lists. range_type 1 and 3 get special handling
     * below.
     */
    private class RgName {
        List<String> category_name;
        List<String> event_name;
        List<String> active_name;
        List<String> product_name;
        int range_type;
    }

    /**
     * Returns true when there is no range name to show.
     */
    private boolean allEmpty(RgName rgName) {
        // By operator precedence, the four list checks form one term joined by &&. The result is
        // true for a null rgName, for range_type 1, or when all four lists are null or empty.
        return rgName == null
                || rgName.range_type == 1
                || (
                rgName.category_name == null || rgName.category_name.isEmpty()) && (rgName.event_name == null || rgName.event_name.isEmpty()
        ) && (rgName.active_name == null || rgName.active_name.isEmpty()
        ) && (rgName.product_name == null || rgName.product_name.isEmpty()
        );
    }

    public String getRgNameText() {
        // Returning early here guarantees that rg_names is non-null and that at least one list has
        // a name, so the loops below add at least one ", ".
        if (allEmpty(rg_names)) return null;
        // range_type 3 selects invalid_on; any other value, for example 2, selects only_valid_on.
        String res = rg_names.range_type == 3 ?
                ObmezaApplication.getInstance().getString(R.string.invalid_on)
                :
                ObmezaApplication.getInstance().getString(R.string.only_valid_on);
        StringBuilder builder = new StringBuilder(res);
        builder.append(" ");
        if (rg_names.category_name != null && rg_names.category_name.size() > 0) {
            for (String content : rg_names.category_name) {
                builder.append(content).append(", ");
            }
        }

        if (rg_names.event_name != null && rg_names.event_name.size() > 0) {
            for (String content : rg_names.event_name) {
                builder.append(content).append(", ");
            }
        }

        if (rg_names.active_name != null && rg_names.active_name.size() > 0) {
            for (String content : rg_names.active_name) {
                builder.append(content).append(", ");
            }
        }
        if (rg_names.product_name != null && rg_names.product_name.size() > 0) {
            for (String content : rg_names.product_name) {
                builder.append(content).append(", ");
            }
        }
        // Trace: lead-in "L", category ["Tops"] and product ["Hat"] build "L Tops, Hat, ".
        // delete(length-2, length-1) removes only the final comma, so the result is "L Tops, Hat "
        // with the trailing space kept.
        return builder.delete(builder.length() - 2, builder.length() - 1).toString();
    }
}
