/*
 * Resolves a colour resource to a ColorStateList through the Context held by AppContext, so
 * setContext must run first.
 */
package com.obmeza.lib_patui.utils;

import android.content.res.ColorStateList;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ColorUtils2 {
    public static ColorStateList getColorStateList(@ColorRes int colorId) {
        return ContextCompat.getColorStateList(AppContext.getContext(), colorId);
    }
}
