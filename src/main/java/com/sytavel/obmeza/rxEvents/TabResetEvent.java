package com.sytavel.obmeza.rxEvents;

/**
 * Asks the home page to reset the scroll offset of tab 0 or 1.
 */
public class TabResetEvent {
    public final int tab;

    public TabResetEvent(int tab) {
        this.tab = tab;
    }
}
