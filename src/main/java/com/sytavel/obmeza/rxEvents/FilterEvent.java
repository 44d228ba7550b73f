package com.sytavel.obmeza.rxEvents;

/**
 * Posted by the filter drawer. type -1 applies the drawer's filters (forceApply, when not null,
 * overrides the drawer's own decision); other types reset the filters.
 */
public class FilterEvent {
    private final int type;
    private final int count;
    public final Boolean forceApply;

    public FilterEvent(int type, int count) {
        this(type, count, null);
    }

    public FilterEvent(int type, int count, Boolean forceApply) {
        this.type = type;
        this.count = count;
        this.forceApply = forceApply;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
