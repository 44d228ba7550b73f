package com.sytavel.obmeza.rxEvents;

/**
 * Carries the newcomer countdown: seconds left and the price tip.
 */
public class NewcomerCountdownEvent {
    public final long restTime;
    public final String priceTips;

    public NewcomerCountdownEvent(long restTime, String priceTips) {
        this.restTime = restTime;
        this.priceTips = priceTips;
    }
}
