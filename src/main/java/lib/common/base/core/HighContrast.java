package lib.common.base.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's high-contrast setting, kept in the app's preferences. Pages read it when they are
 * built, so a change shows after they are opened again.
 */
public final class HighContrast {
    private static final String PREFS = "accessibility_settings";
    private static final String KEY = "high_contrast_enabled";

    private HighContrast() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }

    /** Stores the setting at once (commit), so a page started right after reads the new value. */
    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY, enabled).commit();
    }
}
