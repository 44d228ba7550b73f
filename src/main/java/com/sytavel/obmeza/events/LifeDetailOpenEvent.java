package com.sytavel.obmeza.events;

/**
 * Asks for the life post with this id to be opened.
 */
public class LifeDetailOpenEvent {
    public final long id;

    public LifeDetailOpenEvent(long id) {
        this.id = id;
    }
}
