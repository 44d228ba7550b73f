package com.sytavel.obmeza.rxEvents;

/**
 * Asks the account page to show the check-in popup; it carries no data.
 */
public class CheckInPopupEvent {
}
