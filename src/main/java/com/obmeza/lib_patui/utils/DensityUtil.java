package com.obmeza.lib_patui.utils;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px at the screen density, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return ViewUtils.dpToPx(AppContext.getContext(), dp);
    }
}
