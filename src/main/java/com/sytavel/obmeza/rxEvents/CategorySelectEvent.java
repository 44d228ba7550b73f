package com.sytavel.obmeza.rxEvents;

/**
 * Asks the category page to select the category with this id.
 */
public class CategorySelectEvent {
    public final int id;
    public final boolean scrollToTop;

    public CategorySelectEvent(int id, boolean scrollToTop) {
        this.id = id;
        this.scrollToTop = scrollToTop;
    }
}
