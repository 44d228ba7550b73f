package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the checkout data must be fetched again (address saved or chosen).
 */
public class CartResetEvent {
    public final boolean fromCheckout;

    public CartResetEvent(boolean fromCheckout) {
        this.fromCheckout = fromCheckout;
    }
}
