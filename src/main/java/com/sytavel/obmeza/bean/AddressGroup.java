/*
 * Holds the full country list and the IP-derived country read from JSON, with reward info and a
 * view flag; setTranslated fills translated country names for both, the no-argument form passing a
 * null language.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.utils.CountryLanguageCache;

import java.util.List;

public class AddressGroup {

    @SerializedName("addr_total")
    public List<CountryBean> addressTotal;

    @SerializedName("addr_by_ip")
    public CountryBean addressByIp;



    public RewardText reward_info;

    public boolean initViewByData;

    public void setTranslated() {
        setTranslated(null);
    }

    public void setTranslated(String language) {
        CountryBean.setTranslatedCountryName(addressTotal,language);
        if (addressByIp != null) {
            addressByIp.translatedCountryName = CountryLanguageCache.getLanguageTextFor(addressByIp.country,language);
        }
    }

}
