package com.sytavel.obmeza.bean;

/**
 * What a report is about: an id and its type, as the report popup reads it (0 a product review,
 * 1 a post, 2 a comment or reply).
 */
public class ReportContentBean {
    private final long id;
    private final int type;

    public ReportContentBean(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
