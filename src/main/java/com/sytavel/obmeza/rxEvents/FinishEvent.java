package com.sytavel.obmeza.rxEvents;

/**
 * Asks the option selection screen to close (the product activity ended).
 */
public class FinishEvent {
    public final long time;

    public FinishEvent(long time) {
        this.time = time;
    }
}
