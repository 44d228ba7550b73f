/*
 * Wraps the card list response and the phone verification flag.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentListResponse {

    /**
     * Starts as an empty list, so a response without "card_list" leaves an empty list rather than
     * null.
     */
    @SerializedName("card_list")
    public ArrayList<PaymentBean> list = new ArrayList<>();
    public int is_phone_verify;
}
