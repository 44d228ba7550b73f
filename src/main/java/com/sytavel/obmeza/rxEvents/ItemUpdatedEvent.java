package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a post changed: its id, what changed (type) and the new value, with its like count and state.
 */
public class ItemUpdatedEvent {
    public final long id;
    public final int type;
    public final int value;
    public final int praiseCount;
    public final int isLiked;

    public ItemUpdatedEvent(long id, int type, int value, int praiseCount, int isLiked) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.praiseCount = praiseCount;
        this.isLiked = isLiked;
    }
}
