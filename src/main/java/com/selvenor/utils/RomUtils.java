package com.selvenor.utils;

import android.os.Build;

final class RomUtils {

    static final int ROM_OTHER = 0;
    static final int ROM_MIUI = 1;
    static final int ROM_FLYME = 2;

    private RomUtils() {
    }

    /**
     * 1 for Xiaomi's MIUI, 2 for Meizu's Flyme, 0 for any other system.
     */
    static int getRomType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return ROM_MIUI;
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        if (manufacturer.contains("meizu") || display.contains("flyme")) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }
}
