package com.obmeza.lib_patui.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen size and position helpers; the values come from ViewUtils.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        return ViewUtils.dpToPx(AppContext.getContext(), dp);
    }

    public static int getScreenWidth() {
        return ViewUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ViewUtils.getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context);
    }

    public static int[] getLocationOnScreen(View view) {
        return ViewUtils.getLocationOnScreen(view);
    }
}
