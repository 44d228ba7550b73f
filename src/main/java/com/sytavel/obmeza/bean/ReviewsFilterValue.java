package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * One choice of a review filter: its key, its label and, for colors, an image.
 */
public class ReviewsFilterValue implements Serializable {
    private String key;
    private String value;
    private String image;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }
}
