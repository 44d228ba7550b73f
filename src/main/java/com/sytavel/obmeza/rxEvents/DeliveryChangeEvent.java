package com.sytavel.obmeza.rxEvents;

/**
 * Posted when another delivery method was chosen at checkout.
 */
public class DeliveryChangeEvent {
    private final String deliveryMethod;

    public DeliveryChangeEvent(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }
}
