package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the order confirmation page is left after a checkout; it carries no data.
 */
public class CheckoutCompleteEvent {
}
