package pullrefresh.lizhiyun.com.baselibrary.base;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import common.LocaleUtil;

/**
 * Gives a screen's base context the app's language, as the other base screens do through
 * {@link LocaleUtil}.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** {@code base} with {@code locale} applied, or the app's chosen language when it is null. */
    public static Context wrap(Context base, @Nullable Locale locale) {
        return LocaleUtil.applyLocale(base, locale);
    }
}
