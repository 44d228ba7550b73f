package com.sytavel.obmeza.rxEvents;

/**
 * Asks the main page to switch to the tab at index.
 */
public class TabSwitchEvent {
    public final int index;

    public TabSwitchEvent(int index) {
        this.index = index;
    }
}
