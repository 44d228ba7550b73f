package com.sytavel.obmeza.bean.patlife;

import java.io.Serializable;

/**
 * Link to share for one share target type, e.g. "facebook".
 */
public class ShareLink implements Serializable {
    public String link;
    public String type;

    public ShareLink(String link, String type) {
        this.link = link;
        this.type = type;
    }
}
