package com.selvenor.pullrefreshlibrary;

import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

final class LayoutDirectionUtil {

    private LayoutDirectionUtil() {
    }

    static final class RtlChecker {

        private RtlChecker() {
        }

        /**
         * Whether the default locale is written right to left.
         */
        static boolean isRtl() {
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }
}
