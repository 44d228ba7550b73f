/*
 * Describes one media attachment of a post, image or video, with its dimensions, and can be
 * rendered as a JSONObject.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLifeAttachBean implements Serializable {

    private String type;
    private String image_url;
    private String video_url;
    private String dimensions;

    public String getDimensions() {
        return dimensions;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Builds a new object on each call. With org.json, putting a null value removes the key, so
     * null fields are left out of the result rather than written as null. If put throws, the stack
     * trace is printed and the fields added so far are returned.
     */
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("image_url", image_url);
            jsonObject.put("video_url", video_url);
            jsonObject.put("dimensions", dimensions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getType() {
        return type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        return "PostLifeAttachBean{" +
                "type='" + type + '\'' +
                ", image_url='" + image_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", dimensions='" + dimensions + '\'' +
                '}';
    }

    /**
     * Sets all four fields at once. The no-arg constructor below leaves them null for setters or
     * deserialization to fill.
     */
    public PostLifeAttachBean(String type, String image_url, String video_url, String dimensions) {
        this.type = type;
        this.image_url = image_url;
        this.video_url = video_url;
        this.dimensions = dimensions;
    }

    public PostLifeAttachBean() {
    }
}
