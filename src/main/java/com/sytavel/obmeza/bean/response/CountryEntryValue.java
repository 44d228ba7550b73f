package com.sytavel.obmeza.bean.response;

import java.util.HashMap;

/**
 * A country's names by language code, with its states, districts and suburbs, as
 * common/country_languages/v1 sends them for the local address database.
 */
public class CountryEntryValue {
    public int update_version;
    /** Country name by language code, e.g. "de" -> "Deutschland". */
    public HashMap<String, String> languages;
    /** States by English name. */
    public HashMap<String, LanguageBean> states;

    /**
     * A state's or district's names in the supported languages, with the places below it.
     */
    public static class LanguageBean {
        public String en;
        public String ar;
        public String de;
        public String el;
        public String es;
        public String fr;
        public String he;
        public String id;
        public String it;
        public String ja;
        public String ko;
        public String nl;
        public String pl;
        public String ps;
        public String pt;
        public String ru;
        public String sv;
        public String th;
        public String tr;
        public String zh_tw;
        /** Districts of a state, by English name. */
        public HashMap<String, LanguageBean> district;
        /** Suburbs of a district: names by language code, by English name. */
        public HashMap<String, HashMap<String, String>> suburb;
    }
}
