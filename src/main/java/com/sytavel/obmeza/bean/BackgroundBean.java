package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

/**
 * Background of a Luna module: a color as "#rrggbb", null when the server sends none.
 */
public class BackgroundBean extends EmptySerializable {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
