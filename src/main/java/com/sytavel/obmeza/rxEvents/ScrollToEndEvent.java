package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home list to scroll to its end within duration milliseconds.
 */
public class ScrollToEndEvent {
    public final int duration;

    public ScrollToEndEvent(int duration) {
        this.duration = duration;
    }
}
