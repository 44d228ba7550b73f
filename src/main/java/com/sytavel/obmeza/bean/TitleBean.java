package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

/**
 * A text of a Luna module with its color ("#rrggbb").
 */
public class TitleBean extends EmptySerializable {
    private String content;
    private String color;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
