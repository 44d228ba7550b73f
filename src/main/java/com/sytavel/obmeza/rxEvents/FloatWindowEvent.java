package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

/**
 * Asks the home page to show its float window with this module.
 */
public class FloatWindowEvent {
    private final ModuleInfo<HomeBuoy> data;

    public FloatWindowEvent(ModuleInfo<HomeBuoy> data) {
        this.data = data;
    }

    public ModuleInfo<HomeBuoy> getData() {
        return data;
    }
}
