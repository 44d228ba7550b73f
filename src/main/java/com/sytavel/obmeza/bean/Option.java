package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a SKU, e.g. color "Red" or size "M".
 */
public class Option implements Serializable {
    public String option_name;
    public String option_value;
    public int option_value_id;
    public String option_value_key;
    /** Id of the color a size belongs to; 0 when the option has no parent. */
    public int option_value_parent_id;
    /** Size value in the shopper's country system, when it differs from option_value. */
    public String option_country_value;
    public String group_name_en;

    /** Set on the client: stock summed over the SKUs carrying this option. */
    public int singleStock;
    /** Set on the client: image of the SKU that carries this color. */
    public String colorOptionImageUrl;

    public String getOption_name() {
        return option_name;
    }

    public String getOption_value() {
        return option_value;
    }

    /**
     * First option named "color" (any case), or null.
     */
    public static Option getColorOption(List<Option> options) {
        return getByName(options, "color");
    }

    /**
     * First option named "size" (any case), or null.
     */
    public static Option getSizeOption(List<Option> options) {
        return getByName(options, "size");
    }

    private static Option getByName(List<Option> options, String name) {
        if (options == null) {
            return null;
        }
        for (Option option : options) {
            if (option != null && name.equalsIgnoreCase(option.option_name)) {
                return option;
            }
        }
        return null;
    }

    /**
     * "Color: Red,Size: M"; nulls are skipped, and a null or empty list gives "".
     */
    public static String getOptionString(List<Option> options) {
        StringBuilder builder = new StringBuilder();
        if (options != null) {
            for (Option option : options) {
                if (option == null) continue;
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(option.option_name).append(": ").append(option.option_value);
            }
        }
        return builder.toString();
    }

    /**
     * "Red, M": the values alone, the country value where there is one.
     */
    public static String getOptionStringWithOutName(List<Option> options) {
        StringBuilder builder = new StringBuilder();
        if (options != null) {
            for (Option option : options) {
                if (option == null) continue;
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(TextUtils.isEmpty(option.option_country_value) ? option.option_value : option.option_country_value);
            }
        }
        return builder.toString();
    }
}
