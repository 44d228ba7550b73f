/*
 * Upper-cases the first character and lower-cases the rest; null, empty or one-character text
 * comes back as given.
 */
package com.obmeza.lib_patui.utils;

import android.text.TextUtils;

/**
 * 处理大小写
 */
public class TextCaseUtils {


    public static CharSequence capitalizeFirst(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() < 2) {
                return text;
            }
            return TextUtils.substring(text, 0, 1).toUpperCase() + TextUtils.substring(text, 1, text.length()).toLowerCase();
        } else {
            return text;
        }

    }

}
