package com.sytavel.obmeza.ui;

import java.io.Serializable;

/**
 * The card just added at checkout, carried through the plan list (as a fragment argument and back
 * in the PlanChoice event) so that the chosen plan can go on to pay with that card.
 */
public class CardInfoCarry implements Serializable {
    public final String cardToken;
    public final String last4;
    public final String cvv;
    public final String extra;
    public final String platform;

    public CardInfoCarry(String cardToken, String last4, String cvv, String extra, String platform) {
        this.cardToken = cardToken;
        this.last4 = last4;
        this.cvv = cvv;
        this.extra = extra;
        this.platform = platform;
    }
}
