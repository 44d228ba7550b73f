package com.sytavel.obmeza.rxEvents;

/**
 * Posted when the new-arrival days tab or the sort changed.
 */
public class SubDaysChangeEvent {
    public final int subDays;

    public SubDaysChangeEvent(int subDays) {
        this.subDays = subDays;
    }
}
