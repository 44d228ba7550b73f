package com.sytavel.obmeza.statistics;

/**
 * Click event ids the screens send with their click events.
 */
public final class ClickEventIds {

    /**
     * Event ids of the settings rows; same order as ModuleKeys.settingKeys and
     * TopicKeys.defaultSettingIds (country, language, currency, rate_us).
     */
    public static final String[] eventIds = new String[]{
            "settings-country-001",
            "settings-language-001",
            "settings-currency-001",
            "settings-rate_us-001"
    };

    private ClickEventIds() {
    }

    /**
     * The click id of the fave button for the product's current state: 0 (not a favorite yet)
     * adds it, anything else cancels it.
     */
    public static String favoriteEventId(int isFavorite) {
        return isFavorite == 0 ? "click_favorite" : "click_favorite_cancel";
    }

    public static String favoriteClickId(int favoriteState) {
        return favoriteEventId(favoriteState);
    }

    public static String faveEventName(int starred) {
        return favoriteEventId(starred);
    }
}
