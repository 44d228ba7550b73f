package com.sytavel.obmeza.utils;

/**
 * Small flags and counters of the settings and home screens, kept in {@link PrefStore}.
 */
public final class CurrencySettingHelper {
    private static final String KEY_CHECK_IN_GUIDE_TYPE = "CHECK_IN_GUIDE_TYPE";
    private static final String KEY_SNACKBAR_SHOW_COUNT = "SNACKBAR_SHOW_COUNT";
    private static final String KEY_SNACKBAR_DISMISS_COUNT = "SNACKBAR_DISMISS_COUNT";
    private static final String KEY_LANGUAGE_SELECTED = "LANGUAGE_SELECTED";
    private static final String KEY_SITE_CHANGED = "SITE_CHANGED";
    private static final String KEY_UPLOADING_VIDEO_PATH = "UPLOADING_VIDEO_PATH";
    private static final String KEY_NEW_TAB = "NEW_TAB";
    private static final String KEY_NEW_TAB_SEEN_AT = "NEW_TAB_SEEN_AT";

    private CurrencySettingHelper() {
    }

    /** Which check-in guide the home page shows: 1 on the left check-in icon, 2 the newcomer one, 0 none. */
    public static int getCheckInGuideType() {
        return PrefStore.getInt2(KEY_CHECK_IN_GUIDE_TYPE, 0);
    }

    /** How often the home snackbar was shown. */
    public static int getShowCount() {
        return PrefStore.getInt2(KEY_SNACKBAR_SHOW_COUNT, 0);
    }

    /** How often the user closed the home snackbar. */
    public static int getDismissCount() {
        return PrefStore.getInt2(KEY_SNACKBAR_DISMISS_COUNT, 0);
    }

    public static void setDismissCount(int count) {
        PrefStore.putIntSetting(KEY_SNACKBAR_DISMISS_COUNT, count);
    }

    public static void setLanguageSelected(boolean selected) {
        PrefStore.putBooleanSetting(KEY_LANGUAGE_SELECTED, selected);
    }

    public static void setSiteChanged(boolean changed) {
        PrefStore.putBooleanSetting(KEY_SITE_CHANGED, changed);
    }

    /** The home tab the config marks as new, and when the user saw it (0: not yet). */
    public static void setNewTab(int tab, long seenAt) {
        PrefStore.putIntSetting(KEY_NEW_TAB, tab);
        PrefStore.putLongSetting(KEY_NEW_TAB_SEEN_AT, seenAt);
    }

    public static void setUploadingVideoPath(String path) {
        PrefStore.saveString(KEY_UPLOADING_VIDEO_PATH, path);
    }
}
