package com.sytavel.obmeza.rn.model;

/**
 * Payload of "changed_currency_event" for the React Native pages.
 */
public class CurrencyEventData {
    public long user_id;
    public String currency;

    public CurrencyEventData(long userId, String currency) {
        this.user_id = userId;
        this.currency = currency;
    }
}
