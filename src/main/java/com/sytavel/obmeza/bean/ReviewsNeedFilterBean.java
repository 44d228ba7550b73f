/*
 * Holds a user's review filter choices as strings (picture, size, color, rating) plus an int sort
 * order. noFilter reports whether any of the four filter strings is set.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ReviewsNeedFilterBean implements Serializable {


    /**
     * picture : true
     * size : S
     * sort : 1
     * color : Black
     * rating : 4
     */

    private String picture;
    private String size;
    /**
     * Starts at 0 and is not checked by noFilter, so changing only the sort still counts as no
     * filter.
     */
    private int sort = 0;
    /**
     * color 为null是全选 和 rating
     */
    private String color;
    private String rating;

    public String getColor() {
        return color;
    }

    public String getPicture() {
        return picture;
    }

    public String getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    /**
     * 是否没有选择过筛选
     * @return true 代表没有筛选
     */
    public boolean noFilter(){
        // TextUtils.isEmpty treats null and "" alike, so clearing a filter with either value
        // works. A whitespace-only value such as " " counts as set.
        return TextUtils.isEmpty(color)&&TextUtils.isEmpty(rating)&&TextUtils.isEmpty(picture)&&TextUtils.isEmpty(size);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "ReviewsNeedFilterBean{" +
                "picture='" + picture + '\'' +
                ", size='" + size + '\'' +
                ", sort=" + sort +
                ", color='" + color + '\'' +
                ", rating='" + rating + '\'' +
                '}';
    }
}
