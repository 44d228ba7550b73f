package com.sytavel.obmeza.rxEvents;

/**
 * Posted after the newcomer vouchers were claimed.
 */
public class NewcomerVoucherObtainedEvent {
}
