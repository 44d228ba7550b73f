package com.sytavel.obmeza.bean.cardinfo;

import com.sytavel.obmeza.bean.CheckoutChannelInfo;

/**
 * Reply to adding or editing a card (stripe/app/card_add, card_edit, card_number_edit): the
 * saved card's token, last four digits and brand, whether it was newly added, and the message to
 * show.
 */
public class StripeCardInfo {
    public String cardToken;
    public String cardLostFour;
    public String cardType;
    public int instalments;
    public CheckoutChannelInfo channel;
    public boolean isAdded;
    public String msg;
    public int is_al_bilad_card;
}
