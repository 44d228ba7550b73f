package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to reset a popup position: action 0 or 1.
 */
public class PopupResetEvent {
    public final int action;

    public PopupResetEvent(int action) {
        this.action = action;
    }
}
