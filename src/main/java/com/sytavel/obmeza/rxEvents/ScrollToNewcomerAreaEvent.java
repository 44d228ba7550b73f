package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home list to scroll to the newcomer area.
 */
public class ScrollToNewcomerAreaEvent {
}
