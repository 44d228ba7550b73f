package com.obmeza.lib_patui.utils;

public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Design dp (a 411 dp wide design) to px, as ViewUtils.designDpToPx.
     */
    public static int designDpToPx(float dp) {
        return ViewUtils.designDpToPx(dp);
    }
}
