package com.sytavel.obmeza.bean;

/**
 * Detail of a notification (notification/detail): title, HTML content, the action of its "view
 * more" button, and what to track when that button is used.
 */
public class NotifyBean {
    private String title;
    private String content;
    private String action;
    private String type;
    private String track_name;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getTrack_name() {
        return track_name;
    }
}
