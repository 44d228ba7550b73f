package com.sytavel.obmeza.rxEvents;

/**
 * Posted after a review was written for the item at this list position.
 */
public class ItemCommentEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
