package com.sytavel.obmeza.ui.basic;

/**
 * Countries whose address form is set up apart, with the ISO code and the English name the
 * address API uses.
 */
public enum SiteCountry {
    United_States("US", "United States");

    public final String countryCode;
    public final String countryName;

    SiteCountry(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
