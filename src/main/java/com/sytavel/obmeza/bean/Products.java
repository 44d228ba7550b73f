/*
 * Extends ProductPojo with lookups over the options list, which holds the product's option entries
 * such as color and size. Each getter scans that list to find a key, an id, a group name or a
 * joined display string. Name matching is case-insensitive. When nothing is found the result
 * depends on the method: "", 0 or null, so callers must handle the empty value of the method they
 * use.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class Products extends ProductPojo {

    private static final long serialVersionUID = -6487972504555138143L;
    public int is_burst_sells = 0;
    public String original_icon;
    public String shipping_fee;
    public String style_name;
    public String en_style_name;

    public long original_product_id;

    public String getColorKey() {

        // Goes through getOptionKey, so a product with no color option gives "" rather than null.
        return getOptionKey("color");
    }

    public int getColorOptionValueId() {
        // Returns 0 when Option.getColorOption finds no color option.
        Option colorOption = Option.getColorOption(options);
        if (colorOption == null)
            return 0;
        return colorOption.option_value_id;
    }

    public String getGroupName() {
        Option optionByName = getOptionByName("color");
        if (optionByName != null)
            return optionByName.group_name_en;
        return null;
    }

    /**
     * Returns null for a null or empty list, or for an empty optionName. Null options and options
     * with an empty name are skipped. The first case-insensitive match wins, so if both "Color"
     * and "color" are present, the earlier one is returned.
     */
    public Option getOptionByName(String optionName) {
        if (options == null || options.isEmpty() || TextUtils.isEmpty(optionName))
            return null;
        for (Option option : options) {
            if (option == null)
                continue;
            String option_name = option.option_name;
            if (TextUtils.isEmpty(option_name))
                continue;
            if (optionName.equalsIgnoreCase(option_name))
                return option;
        }
        return null;
    }

    /**
     * optionName must be non-null, since equalsIgnoreCase is called on it. Returns "" for a null
     * list, for no match, or for a match whose option_value_key is null.
     */
    public String getOptionKey(String optionName) {
        if (options == null)
            return "";
        for (Option option : options) {
            if (option == null)
                continue;
            if (optionName.equalsIgnoreCase(option.option_name)) {
                String option_value_key = option.option_value_key;
                if (option_value_key == null)
                    return "";
                return option_value_key;
            }
        }
        return "";
    }

    public ArrayList<String> getOptionStr() {
        // Returns null when options is null, but an empty list when options is empty. Each element
        // must be non-null, and a null option_value_key is added as a null entry.
        ArrayList<String> strings = null;
        if (options != null) {
            strings = new ArrayList<>(options.size());
            for (Option op : options) {
                strings.add(op.option_value_key);
            }
        }
        return strings;
    }

    /**
     * For each option, uses option_country_value when it is non-empty, otherwise option_value. For
     * example, a country value "X" on the first option and option_value "L" on the second gives
     * "X, L". Returns "" for an empty list and null for a null one.
     */
    public String getOptionStrCountry() {
        if (options != null) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < options.size(); i++) {
                Option op = options.get(i);
                if (!TextUtils.isEmpty(op.option_country_value))
                    buffer.append(op.option_country_value);
                else
                    buffer.append(op.option_value);
                // The separator goes between items only, never after the last one.
                if (i != options.size() - 1) {
                    buffer.append(", ");
                }
            }
            return buffer.toString();
        }
        return null;
    }

    public String getSizeKey() {

        return getOptionKey("size");
    }

    public int getSizeOptionValueId() {
        Option sizeOption = Option.getSizeOption(options);
        if (sizeOption == null)
            return 0;
        return sizeOption.option_value_id;
    }

    public String link_url;
    public int stock_warehouse_type;

    /**
     * Starts empty, so the lookups above see an empty list rather than null on a fresh instance.
     */
    public ArrayList<Option> options = new ArrayList<>();
    public String product_total_off;
    public String product_total_off_price;

    public int limited_user_buy;//限购  1已达上限 0未达上线

}
