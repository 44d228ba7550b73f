package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.ui.home.widget.HomeLittleFloatWindow;

/**
 * Asks the home page to remove this float window.
 */
public class FloatWindowCloseEvent {
    private final HomeLittleFloatWindow window;

    public FloatWindowCloseEvent(HomeLittleFloatWindow window) {
        this.window = window;
    }

    public HomeLittleFloatWindow getWindow() {
        return window;
    }
}
