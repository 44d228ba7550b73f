/*
 * Package-private, immutable holder of browser traits: Java and JavaScript fixed false, colour
 * depth fixed at 48, screen width and height from the constructor.
 */
package com.sytavel.obmeza.bean;

class BrowserData {
    public final boolean java_enabled;
    public final boolean javascript_enabled;
    public final int color_depth;
    public final int screen_width;
    public final int screen_height;

    BrowserData(int screen_width, int screen_height) {
        this.java_enabled = false;
        this.javascript_enabled = false;
        this.color_depth = 48;
        this.screen_width = screen_width;
        this.screen_height = screen_height;
    }

}
