package com.sytavel.obmeza.bean;

/**
 * One row of the "more" popup menu: its text, color and size (sp). Rows without a color are dark
 * grey; every row is 16 sp.
 */
public class CommonMoreDto {
    private static final int DEFAULT_COLOR = 0xff333333;
    private static final float DEFAULT_TEXT_SIZE = 16f;

    private final String text;
    private final int color;
    private final float textSize = DEFAULT_TEXT_SIZE;

    public CommonMoreDto(String text) {
        this(DEFAULT_COLOR, text);
    }

    public CommonMoreDto(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }
}
