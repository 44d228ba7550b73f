/*
 * Maps one point history entry, with its timestamp, title and point amount, from JSON keys.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class PointHistoryBean {
    @SerializedName("date_timestamp")
    public long time;

    @SerializedName("title")
    public String point_name;

    @SerializedName("points")
    public String point_count;
}
