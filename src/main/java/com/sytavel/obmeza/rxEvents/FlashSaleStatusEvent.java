package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a flash sale changes state; the flash sale page reloads.
 */
public class FlashSaleStatusEvent {
    /** The sale's state: 0 and 1 hide the recommendation tabs, 2 shows them. */
    public int status;
}
