/*
 * Holds a push message's text, an event name, and the current and previous page position ids, all
 * set once in the constructor.
 */
package com.sytavel.obmeza.bean;

public class Push {
    public final String text;
    public final String eventName;
    public final String pagePositionId;
    public final String oldPagePositionId;

    public Push(String text, String eventName, String pagePositionId, String oldPagePositionId) {
        this.text = text;
        this.eventName = eventName;
        this.pagePositionId = pagePositionId;
        this.oldPagePositionId = oldPagePositionId;
    }
}
