/*
 * Describes one saved card or payment method as Gson reads it from JSON, together with UI
 * selection state.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentBean {
    /**
     * These two int constants, 0 and 1, are separate from the string type codes in Payment.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_NON_CARD = 1;

    @SerializedName("card_token")
    public String cardToken;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("card_last_four")
    public String cardLastFour;

    @SerializedName("is_default")
    public int isDefault;

    /**
     * Returns true only when isDefault is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isDefaultCard() {
        return isDefault == 1;
    }
    public boolean selected;
    public String discount;
    public String user_id;
    public String card_logo;
    public String month;
    public String year;
    public List<SupportBank> supportBanks;
    public int is_al_bilad_card;
}
