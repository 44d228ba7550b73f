/*
 * Pairs the user's point balance with a voucher list, both mapped from JSON keys.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointList {

    @SerializedName("vouchers")
    public ArrayList<Voucher> voucherList = new ArrayList<>();

    @SerializedName("points")
    public long user_obmezaPoints;
}
