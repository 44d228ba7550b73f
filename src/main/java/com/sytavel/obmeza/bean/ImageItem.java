/*
 * Carries one image or video entry with its size, links, content type and action, and is
 * serializable under a fixed serialVersionUID.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 182209919232950852L;

    public float image_height;
    public float image_width;
    public String action;
    public String image_url;
    public String file_dimensions;
    public long container_id;
    public String video_url;
    public String content_type;

    /**
     * Returns height divided by width as a float ratio; for example, height 300 and width 200 give
     * 1.5. Float division does not throw, so a zero width gives Infinity, or NaN when height is
     * also zero, instead of the 1.0 default.
     */
    public float getRadio() {
        float radio = 1.0f;
        try {
            radio = image_height / this.image_width;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return radio;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "container_id=" + container_id +
                ", file_dimensions='" + file_dimensions + '\'' +
                ", image_url='" + image_url + '\'' +
                ", image_width=" + image_width +
                ", image_height=" + image_height +
                ", video_url='" + video_url + '\'' +
                ", content_type='" + content_type + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
