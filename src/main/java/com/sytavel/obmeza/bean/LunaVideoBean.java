/*
 * Describes one video: two stream URLs, a cover, width and height, a forced-1080 setting kept as a
 * string, and an auto-play flag. is_auto_play has a getter but no setter, so only deserialisation
 * fills it, and the two boolean helpers read it.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

/**
 * 返回视频资源
 */
public class LunaVideoBean extends EmptySerializable {
    private String full_url;
    private String cover;
    private String url;
    private String is_force_1080;
    private int height;
    private int width;
    private int is_auto_play;

    public String getFull_url() {
        return full_url;
    }

    public void setFull_url(String full_url) {
        this.full_url = full_url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getIs_auto_play() {
        return is_auto_play;
    }

    public String getIs_force_1080() {
        return is_force_1080;
    }

    public void setIs_force_1080(String is_force_1080) {
        this.is_force_1080 = is_force_1080;
    }


    /**
     * 是否开启自动播放
     */
    public boolean isAltoPlay() {
        // Only the value 1 counts as auto-play.
        return is_auto_play == 1;
    }

    /**
     * 是否需要准备后再播放
     */
    public boolean needPrepareStart() {
        // Only 0 counts here, so any value other than 0 or 1 makes both this and isAltoPlay false.
        return is_auto_play == 0;
    }
}
