package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A review filter (e.g. color or size) with its choices.
 */
public class ReviewsFilterBean implements Serializable {
    private String key;
    private String name;
    private List<ReviewsFilterValue> values;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ReviewsFilterValue> getValues() {
        return values;
    }
}
