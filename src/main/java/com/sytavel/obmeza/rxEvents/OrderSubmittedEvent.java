package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the order confirmation page closes after an order was placed.
 */
public class OrderSubmittedEvent {
}
