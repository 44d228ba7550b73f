package com.sytavel.obmeza.bean.patlife;

/**
 * A post thumbnail under a member in the member search.
 */
public class PatLifeSearchListBean {
    private long id;
    private String image;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
