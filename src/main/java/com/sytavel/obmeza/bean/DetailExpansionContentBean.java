/*
 * Holds one content entry for a detail expansion: cover image, image and cover sizes, detail type,
 * sound, sort, URL, imgP and an isLast flag, each with a getter and setter that store values as
 * given.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

public class DetailExpansionContentBean extends EmptySerializable {

    private String cover_image;
    /**
     * Sizes are ints with no unit or range check; length and width are stored separately for the
     * image and the cover.
     */
    private int image_length;
    private int cover_length;
    private int image_width;
    private int detail_type;
    private int cover_width;
    private int sound;
    /**
     * sort is a plain int; nothing here orders entries by it.
     */
    private int sort;
    private String url;
    private int imgP;
    /**
     * The only field with an explicit default, false; with isLast and setLast as accessors, bean
     * tooling sees the property as last.
     */
    private boolean isLast = false;

    public String getCover_image() {
        return cover_image;
    }

    public int getImage_length() {
        return image_length;
    }

    public int getCover_length() {
        return cover_length;
    }

    public int getImage_width() {
        return image_width;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public int getCover_width() {
        return cover_width;
    }

    public int getSound() {
        return sound;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public int getImgP() {
        return imgP;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setImage_length(int image_length) {
        this.image_length = image_length;
    }

    public void setCover_length(int cover_length) {
        this.cover_length = cover_length;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public void setDetail_type(int detail_type) {
        this.detail_type = detail_type;
    }

    public void setCover_width(int cover_width) {
        this.cover_width = cover_width;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgP(int imgP) {
        this.imgP = imgP;
    }

    /**
     * Stores the flag that isLast returns.
     */
    public void setLast(boolean last) {
        isLast = last;
    }
}
