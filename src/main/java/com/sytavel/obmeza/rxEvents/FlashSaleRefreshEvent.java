package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a flash sale countdown on the home page ends, so the sale reloads.
 */
public class FlashSaleRefreshEvent {
}
