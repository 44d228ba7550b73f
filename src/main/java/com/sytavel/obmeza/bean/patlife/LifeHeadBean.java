package com.sytavel.obmeza.bean.patlife;

/**
 * A tag tab of the community home.
 */
public class LifeHeadBean {
    private int tag_id;
    private String name;

    public int getTag_id() {
        return tag_id;
    }

    public String getName() {
        return name;
    }
}
