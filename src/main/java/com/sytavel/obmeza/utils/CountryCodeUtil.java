/*
 * Maps English country names to ISO 3166 alpha-2 codes and answers region checks on such codes.
 * Name lookup first tries a fixed list of names, then a lazily built map of every ISO country's
 * US-English display name. The region checks compare the code against fixed lists while ignoring
 * case, and they return false for null.
 */
package com.sytavel.obmeza.utils;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.CountryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CountryCodeUtil {


    /**
     * Built on the first lookup that reaches it and then kept for the process; its keys are
     * display names in Locale.US.
     */
    private static HashMap<String, String> countryNameToCodeMap;

    @Nullable
    public static String toCountryCode(String countryName) {
        // The fixed names are checked before the map and take precedence over it; apart from this
        // first case-sensitive "Macao" test, they ignore case.
        if ("Macao".equals(countryName))
            return "MO";
        if ("Russian Federation".equalsIgnoreCase(countryName))
            return "RU";
        if ("Reunion".equalsIgnoreCase(countryName))
            return "RE";
        if ("Trinidad and Tobago".equalsIgnoreCase(countryName))
            return "TT";
        if ("Saint Lucia".equalsIgnoreCase(countryName))
            return "LC";
        if ("Marshall islands".equalsIgnoreCase(countryName))
            return "MH";
        if ("El salvador".equalsIgnoreCase(countryName))
            return "SV";
        if ("Czech Republic".equalsIgnoreCase(countryName))
            return "CZ";
        if ("Congo".equalsIgnoreCase(countryName))
            return "CG";
        if ("Canary Islands".equalsIgnoreCase(countryName))
            return "IC";
        if ("Hong Kong, China".equalsIgnoreCase(countryName) || "Hong Kong".equalsIgnoreCase(countryName))
            return "HK";
        if ("Macao, China".equalsIgnoreCase(countryName) || "Macao".equalsIgnoreCase(countryName))
            return "MO";
        if ("Taiwan, China".equalsIgnoreCase(countryName) || "Taiwan".equalsIgnoreCase(countryName))
            return "TW";
        // An empty map is rebuilt, just as a null one is.
        if (countryNameToCodeMap == null || countryNameToCodeMap.size() == 0) {
            String[] countries = Locale.getISOCountries();
            countryNameToCodeMap = new HashMap<>(countries.length);
            for (String code : countries) {
                Locale l = new Locale("", code);
                // Example: the code "DE" is keyed under "Germany". The lookup below is exact and
                // case-sensitive, unlike the fixed names, and it returns null for a name not in
                // the map.
                countryNameToCodeMap.put(l.getDisplayCountry(Locale.US), code);
            }
        }
        return countryNameToCodeMap.get(countryName);
    }

    /**
     * Returns the first CountryBean flagged selectedFrontend and skips other ABCIndexBean types;
     * it returns null for a null or empty list or when no bean is flagged.
     */
    public static CountryBean getSelectedCountry(List<? extends ABCIndexBean> list) {
        if (list != null && !list.isEmpty()) {
            for (ABCIndexBean obj : list) {
                if (obj instanceof CountryBean) {
                    CountryBean countryBean = (CountryBean) obj;
                    if (countryBean.selectedFrontend) {
                        return countryBean;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isEgypt(@Nullable String countryCode) {
        return "EG".equalsIgnoreCase(countryCode);
    }

    public static boolean isIsrael(@Nullable String countryCode) {
        return "IL".equalsIgnoreCase(countryCode);
    }

    /**
     * True for the seven codes of isGulfCountry and also for EG.
     */
    public static boolean isMiddleEastCountry(@Nullable String countryCode) {
        return isGulfCountry(countryCode) || isEgypt(countryCode);
    }

    /**
     * 是否海湾国家,含卡塔尔与伊拉克
     */
    public static boolean isGulfCountry(@Nullable String countryCode) {
        return "AE".equalsIgnoreCase(countryCode) || "SA".equalsIgnoreCase(countryCode)
                || "QA".equalsIgnoreCase(countryCode) || "OM".equalsIgnoreCase(countryCode)
                || "KW".equalsIgnoreCase(countryCode) || "BH".equalsIgnoreCase(countryCode)
                || "IQ".equalsIgnoreCase(countryCode);
    }

    /**
     * 是否海湾国家,不含卡塔尔🇶🇦
     */
    public static boolean isGulfCountryExcludingQatar(@Nullable String countryCode) {
        // The same codes as isGulfCountry, without QA.
        return "AE".equalsIgnoreCase(countryCode) || "SA".equalsIgnoreCase(countryCode) || "OM".equalsIgnoreCase(countryCode)
                || "KW".equalsIgnoreCase(countryCode) || "BH".equalsIgnoreCase(countryCode)|| "IQ".equalsIgnoreCase(countryCode);
    }

    /**
     * Matches six currency codes; unlike isGulfCountry, it lists no code for IQ.
     */
    public static boolean isGulfCurrency(@Nullable String currencyCode) {
        return "SAR".equalsIgnoreCase(currencyCode) || "OMR".equalsIgnoreCase(currencyCode)
                || "QAR".equalsIgnoreCase(currencyCode) || "BHD".equalsIgnoreCase(currencyCode)
                || "AED".equalsIgnoreCase(currencyCode) || "KWD".equalsIgnoreCase(currencyCode);
    }

    public static boolean isPakistan(@Nullable String countryCode) {
        return "PK".equalsIgnoreCase(countryCode);
    }

    public static boolean isQatar(@Nullable String countryCode) {
        return "QA".equalsIgnoreCase(countryCode);
    }
    public static boolean isTurkey(@Nullable String countryCode) {
        return "TR".equalsIgnoreCase(countryCode);
    }
    public static boolean isAfricaArabCountry(String countryCode) {
        // EG passes this check and also counts in isMiddleEastCountry.
        return "EG".equalsIgnoreCase(countryCode) || "LB".equalsIgnoreCase(countryCode) || "JO".equalsIgnoreCase(countryCode) || "MA".equalsIgnoreCase(countryCode);
    }
}
