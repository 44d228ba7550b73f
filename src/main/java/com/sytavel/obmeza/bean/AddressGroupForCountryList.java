/*
 * Country list and IP country read from JSON; isValid is true only when the list has at least one
 * entry and the IP country is present.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressGroupForCountryList {

    @SerializedName("country_list")
    public List<CountryBean> countryList;

    @SerializedName("ip_country")
    public CountryBean ipCountry;

    public boolean isValid() {
        return !(countryList == null || countryList.size() <= 0 || ipCountry == null);
    }
}
