package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a flash sale changes state; the flash sale page reloads.
 */
public class FlashSaleStatusEvent {
}
