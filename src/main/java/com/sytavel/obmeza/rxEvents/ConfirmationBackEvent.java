package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the user goes back from the order confirmation page; it carries no data.
 */
public class ConfirmationBackEvent {
}
