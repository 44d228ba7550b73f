package com.sytavel.obmeza.analytics;

/**
 * Show events of the settings rows that the account home opens. The settings screen reports them
 * all at once when it opens, each with value 0, under the same ids the newer settings screen
 * reports for its rows (ClickEventIds.eventIds and its fixed rows): the rows both screens have.
 */
public final class HomeTrackEvents {

    public static final String[] SHOW_EVENTS = new String[]{
            "settings-country-001",
            "settings-language-001",
            "settings-currency-001",
            "settings-rate_us-001",
            "settings-about_us-001",
            "settings-privacy_policy-001",
            "settings-terms_conditions-001"
    };

    private HomeTrackEvents() {
    }
}
