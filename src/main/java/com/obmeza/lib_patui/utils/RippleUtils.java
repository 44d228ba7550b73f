/*
 * Gives a view the theme's selectableItemBackground drawable as its background. The private lookup
 * resolves that attribute against the context's theme and returns -1 when the context, theme or
 * resolved id is missing. The public setter changes the background just for a positive id.
 */
package com.obmeza.lib_patui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class RippleUtils {
    private static final int getSelectableBackgroundResId(Context context) {
        if (context != null) {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                TypedValue outValue = new TypedValue();
                // Passing true follows references, so resourceId names the final drawable and not
                // an intermediate attribute.
                theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                int resId = outValue.resourceId;
                if(resId <= 0){
                    return -1;
                }
                return resId;
            }
        }
        return -1;
    }

    public static final void setSelectableBackground(Context context, View view) {
        if (context != null && view != null) {
            int resId = getSelectableBackgroundResId(context);
            if (resId > 0 && resId != -1) {
                view.setBackgroundResource(resId);
            }
        }
    }
}
