package common.base.library.core.util;

import android.app.Activity;

/**
 * Status bar icon colour for a screen. The ROM-specific work is done by the UI library's
 * StatusBarUtils.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * @param light true for dark icons on a light status bar
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        com.selvenor.utils.StatusBarUtils.setStatusBarDarkMode(activity, light);
    }

    public static void applyStatusBarMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }
}
