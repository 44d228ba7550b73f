package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.bean.ABCIndexBean;

import java.util.List;
import java.util.Locale;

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

    /**
     * Gives each state its position in states and its Latin name for the A-Z picker (see
     * LanguageUtils.buildIndex); the state at currentPosition is marked selected.
     */
    @SuppressWarnings("unchecked")
    public static LanguageUtils.IndexResult sortStates(Context context, List<? extends ABCIndexBean> states, ABCIndexBean current, int currentPosition) {
        return LanguageUtils.buildIndex(context, (List<ABCIndexBean>) states, current, currentPosition);
    }

    /** Same as sortStates. */
    public static LanguageUtils.IndexResult translateStates(Context context, List<? extends ABCIndexBean> states, ABCIndexBean current, int currentPosition) {
        return sortStates(context, states, current, currentPosition);
    }

    /**
     * The locale of a site language: a Language name ("ar") or tag ("zh-tw", "he"), any case;
     * another code becomes a plain Locale of it, and null or empty gives null.
     */
    public static Locale toLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        for (Language value : Language.values()) {
            if (value.name().equalsIgnoreCase(language) || value.languageTag.equalsIgnoreCase(language)) {
                return value.locale;
            }
        }
        return new Locale(language);
    }

    /**
     * Makes locale the app's language: stores its Language ordinal where LanguageUtils keeps the
     * choice, and switches the context's resources to it. A null locale or one with no Language
     * changes nothing.
     */
    public static void applyLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        int ordinal = Language.ordinalOf(locale.getLanguage());
        if (ordinal == -1) {
            return;
        }
        context.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putInt("language_id", ordinal).apply();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
