package com.sytavel.obmeza.rxEvents;

/**
 * Posted when filters were applied, with the number of chosen filters.
 */
public class FilterApplyEvent {
    private final int count;

    public FilterApplyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
