/*
 * Carries the details of a chosen payment, and Gson fills it from JSON by field name.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    public String payment_type;
    public String card_token;
    public String card_type;
    public String number_filtered;
    public String wallet_amount;
    public String type;

    public String payment_method;
    public String payment_method_logo;
    public String payment_method_name;
    /**
     * Gson reads the JSON key "qrcode_url" into this field.
     */
    @SerializedName("qrcode_url")
    public String qrCodeUrl;
    /**
     * Private with a getter only, so outside code reads it but only deserialization fills it.
     */
    private SepaDdInfo sepa_dd_info;
    public int bankActivityId;

    public SepaDdInfo getSepa_dd_info() {
        return sepa_dd_info;
    }

    public static class SepaDdInfo {
        public String value;
        public String title;
    }

}
