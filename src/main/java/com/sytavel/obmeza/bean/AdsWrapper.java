/*
 * Wraps the ads_info JSON object of five UTM values; isValid reports whether any of them carries
 * text.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdsWrapper {

    @SerializedName("ads_info")
    public AdsInfo adsInfo;

    public static class AdsInfo{

        public String utm_source;
        public String utm_medium;
        public String utm_campaign;
        public String utm_content;
        public String utm_term;

        /**
         * True when at least one field is non-empty; TextUtils.isEmpty treats null and "" alike,
         * so five missing values give false.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(utm_source)
                    || !TextUtils.isEmpty(utm_medium)
                    || !TextUtils.isEmpty(utm_campaign)
                    || !TextUtils.isEmpty(utm_content)
                    || !TextUtils.isEmpty(utm_term);
        }
    }

}
