package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * The refund button of an order: its title and the link it opens.
 */
public class RefundButton implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
