package com.sytavel.obmeza.utils;

/**
 * Translated place names for addresses. A table is named "countries" for country names or
 * "states" + country code for the state and city names of that country. A name without a
 * translation comes back unchanged.
 */
public class LocaleUtils {
    private static final String STATES = "states";

    /** Looks a state or city name up in the "states" + country table. */
    public static String getLocalizedName(String table, String name) {
        if (table == null || name == null || !table.startsWith(STATES)) {
            return name;
        }
        return CountryLanguageCache.getLanguageTextWithKeyAndDefault(table.substring(STATES.length()), name, "");
    }

    /** Looks a key up in the given table; "countries" gives the country's name. */
    public static String translate(String table, String key) {
        if ("countries".equals(table)) {
            return CountryLanguageCache.getLanguageText(key);
        }
        return getLocalizedName(table, key);
    }
}
