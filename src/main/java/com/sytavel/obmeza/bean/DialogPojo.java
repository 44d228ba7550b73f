package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

public class DialogPojo {
    public String background;
    public String content;
    public String title;
    public String button_txt;
    public int background_width;
    public int background_height;
    public @Nullable String action;

    /**
     * Height divided by width as a float, e.g. 300 over 600 gives 0.5; a zero width gives 0
     * instead of dividing.
     */
    public float getProportion() {
        return background_width == 0 ? 0 : (background_height * 1f / background_width);
    }
}
