/*
 * Supported UI languages, each with a native display name, a Locale, a language tag and a string
 * resource key name. Lookups go by the constant's name, case-sensitively, or by ordinal, so the
 * declaration order fixes the ordinals the methods return and accept.
 */
package com.selvenor.utils;

import java.util.Locale;

public enum Language {
    en("English", Locale.ENGLISH, null, "setting_language_English"),
    es("Español", new Locale("es"), null, "setting_language_Spanish"),
    fr("Français", Locale.FRENCH, null, "setting_language_French"),
    de("Deutsch", Locale.GERMAN, null, "setting_language_German"),
    it("Italiano", Locale.ITALIAN, null, "setting_language_Italian"),
    ar("العربية", new Locale("ar"), null, "setting_language_Arabic"),
    pt("Português", new Locale("pt"), null, "setting_language_Portuguese"),
    zh("繁体中文", Locale.CHINESE, "zh-tw", "setting_language_Chinese"),
    nl("Nederlands", new Locale("nl"), null, ""),
    sv("Svenska", new Locale("sv"), null, ""),
    el("Greek", new Locale("el"), null, ""),
    iw("\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", new Locale("iw"), "he", ""),
    ja("日本語", new Locale("ja"), "ja", ""),
    ko("한국어", new Locale("ko"), null, ""),
    th("ภาษาไทย", new Locale("th"), null, "");

    public final String displayName;
    public final Locale locale;
    public final String languageTag;
    public final String stringKey;
    private Language(String displayName, Locale locale, String languageTag, String stringKey) {
        this.locale = locale;
        this.displayName = displayName;
        // A null or empty tag falls back to the constant's name: fr gets "fr", while zh gets
        // "zh-tw" and iw gets "he".
        if(languageTag == null || languageTag.isEmpty()){
            this.languageTag = this.name();
        }
        else {
            this.languageTag = languageTag;
        }
        this.stringKey = stringKey;
    }

    public static Language fromOrdinal(int ordinal) {
        // Out-of-range ordinals, such as -1 or 15, return null.
        if (ordinal >= 0 && ordinal < values().length) {
            return values()[ordinal];
        }
        return null;
    }

    /**
     * No match, including null or "FR", returns en's ordinal 0; "fr" returns 2.
     */
    public static int ordinalOfOrDefault(String str) {
        for (Language language : values()) {
            if (language.name().equals(str)) {
                return language.ordinal();
            }
        }
        return en.ordinal();
    }

    /**
     * Same search but returns -1 when nothing matches; the counter equals ordinal() because
     * values() lists constants in declaration order.
     */
    public static int ordinalOf(String str) {
        Language[] languages = values();
        int i = 0;
        for (Language language : languages) {
            if (language.name().equals(str)) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
