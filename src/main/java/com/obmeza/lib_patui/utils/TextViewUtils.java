package com.obmeza.lib_patui.utils;

import android.widget.TextView;

public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Page title style: 16 sp bold in the default text colour.
     */
    public static void styleTitle(TextView title) {
        TextStyleUtils.setDefaultStyle16Bold(title);
    }
}
