package com.sytavel.obmeza.ui.webview;

import androidx.annotation.Keep;

/**
 * Version of a pre-fetched H5 page, by the page's id (layout/activity/update).
 */
@Keep
public class UpdateBean {
    private String id;
    private int version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
