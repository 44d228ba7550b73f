package com.sytavel.obmeza.rxEvents;

/**
 * Carries the id of the last post shown, so the list continues after it.
 */
public class ScrollPositionEvent {
    public final long lastId;

    public ScrollPositionEvent(long lastId) {
        this.lastId = lastId;
    }
}
