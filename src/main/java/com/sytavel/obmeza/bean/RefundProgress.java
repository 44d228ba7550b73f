package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * Progress of an order's refund: the current status (e.g. "refunded"), its title and icon, and
 * the link to the refund detail.
 */
public class RefundProgress implements Serializable {
    private String current_status;
    private String title;
    private String icon;
    private String url;

    public String getCurrent_status() {
        return current_status;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
