package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * The answers a plain screen gives to the ToolbarHost questions; a screen that overrides one of
 * them can still ask here for the default.
 */
public final class BaseActivityHelper {

    private BaseActivityHelper() {
    }

    public static boolean isSwipeBackEnabled(ToolbarHost host) {
        return false;
    }

    public static boolean isBlurBackground(ToolbarHost host) {
        return false;
    }

    public static boolean isTransparentStatusBar(ToolbarHost host) {
        return false;
    }

    /** No title of its own: the header shows none until the screen sets one. */
    public static String getDefaultTitle(ToolbarHost host) {
        return "";
    }

    public static boolean isTitleBarVisible(ToolbarHost host) {
        return true;
    }

    /** The value as it is; no screen formats it further. */
    public static String formatTime(ToolbarHost host, int day, int hour, long value) {
        return String.valueOf(value);
    }
}
