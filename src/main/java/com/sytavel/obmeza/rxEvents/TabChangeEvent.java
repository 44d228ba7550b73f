package com.sytavel.obmeza.rxEvents;

/**
 * Asks the life page to show the tab at index.
 */
public class TabChangeEvent {
    private final int index;

    public TabChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
