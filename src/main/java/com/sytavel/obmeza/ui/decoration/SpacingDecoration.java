package com.sytavel.obmeza.ui.decoration;

import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;

/**
 * A plain-colour divider of a fixed size, for divider decorations that space items by the
 * drawable's intrinsic width and height (a colour of 0 leaves the gap empty).
 */
public class SpacingDecoration extends ColorDrawable {
    private final int width;
    private final int height;

    /**
     * @param color  the gap's colour
     * @param width  the gap between items side by side, in px
     * @param height the gap between stacked items, in px
     */
    public SpacingDecoration(@ColorInt int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
