package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * A titled paragraph of the product description.
 */
public class TitleContentBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
