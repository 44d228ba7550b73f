package com.sytavel.obmeza.bean.patlife;

/**
 * Entry banner of the featured posts page, with the image's size in pixels.
 */
public class LifeInfluenceBean {
    private String banner;
    private String action;
    private int width;
    private int height;

    public String getBanner() {
        return banner;
    }

    public String getAction() {
        return action;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
