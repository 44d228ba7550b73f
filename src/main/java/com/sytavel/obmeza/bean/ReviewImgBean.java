package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * A review photo: its URL, the id of the review it belongs to, and its position among that
 * review's photos.
 */
public class ReviewImgBean implements Serializable {
    private String url;
    private long id;
    private int position;

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }
}
