package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * A sort order of the review list: its key (as ReviewsFilterData.default_sort_type names it) and
 * its label.
 */
public class ReviewSortType implements Serializable {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
