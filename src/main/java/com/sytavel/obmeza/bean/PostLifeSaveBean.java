/*
 * Holds the draft state of a post being composed: title, content, picked media, linked goods, tag
 * spans and video settings. The fields are read and written through getters and setters. The
 * setters keep the list references they are given, so later changes to those lists show up here.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.ui.patlife.model.TagEditManager.TagSpan;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class PostLifeSaveBean implements Serializable {
    private String title;
    private String content;
    private List<LocalMedia> images;
    private List<PostLifeGoodsBean> goods;

    private boolean hasCheck;
    private boolean isVideo;
    private String prePath;
    private long preTime;
    /**
     * bit, fps and maxLength start at 2700, 30 and 1920 until a setter replaces them.
     */
    private int bit = 2700;
    private int fps = 30;
    private int maxLength = 1920;

    private List<TagSpan> cursors;

    public int getBit() {
        return bit;
    }

    public String getContent() {
        return content;
    }

    public List<TagSpan> getCursors() {
        return cursors;
    }

    public int getFps() {
        return fps;
    }

    public List<PostLifeGoodsBean> getGoods() {
        return goods;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    /**
     * Reads imgUr, which is declared at the end of the class.
     */
    public String getImgUr() {
        return imgUr;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getPrePath() {
        return prePath;
    }

    public long getPreTime() {
        return preTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setBit(int bit) {
        this.bit = bit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCursors(List<TagSpan> cursors) {
        this.cursors = cursors;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setGoods(List<PostLifeGoodsBean> goods) {
        this.goods = goods;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    public void setImgUr(String imgUr) {
        this.imgUr = imgUr;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setPrePath(String prePath) {
        this.prePath = prePath;
    }

    public void setPreTime(long preTime) {
        this.preTime = preTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The setter is named setVideo while the getter is isVideo, for the isVideo field.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    private String imgUr;
}
