package com.sytavel.obmeza.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import display.DisplayUtils;

/**
 * View helpers the screens call under this name: dp conversion, hiding the keyboard and offsetting
 * a list item.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static void hideKeyboard(View view, Context context) {
        DensityUtils.hideKeyboard(view, context);
    }

    /** Moves the view down by {@code offsetPx} through its top margin (no-op without margin params). */
    public static void applyOffset(View view, int offsetPx) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = offsetPx;
            view.setLayoutParams(lp);
        }
    }
}
