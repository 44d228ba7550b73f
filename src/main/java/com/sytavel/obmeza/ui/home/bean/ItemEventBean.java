/*
 * Gson model of an event item. SerializedName maps JSON keys onto fields, for example left_minutes
 * onto minutesLeft. name and banner use their field names as keys.
 */
package com.sytavel.obmeza.ui.home.bean;

import com.google.gson.annotations.SerializedName;

public class ItemEventBean {

    @SerializedName("event_id")
    public long id;
    @SerializedName("url_name")
    public String url_name;
    public String name;
    @SerializedName("banner_icon")
    public String bannerIcon;
    @SerializedName("promotion_text")
    public String promotionText;
    public String banner;
    @SerializedName("left_minutes")
    public int minutesLeft;
    @SerializedName("discount_info")
    public String discountInfo;


}
