/*
 * Country list read from the JSON key countries, plus a RewardText reward info.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressGroupSiteCountryList {

    @SerializedName("countries")
    public List<CountryBean> addressTotal;

    public RewardText reward_info;

}
