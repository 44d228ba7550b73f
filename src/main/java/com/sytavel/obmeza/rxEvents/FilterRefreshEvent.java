package com.sytavel.obmeza.rxEvents;

/**
 * Asks the new-arrival lists to reload with the filters for these days.
 */
public class FilterRefreshEvent {
    public final int subDays;

    public FilterRefreshEvent(int subDays) {
        this.subDays = subDays;
    }
}
