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

    /** A screen is named by its class. */
    public static String getPageName(DialogHost host) {
        return host.getClass().getSimpleName();
    }

    public static boolean isPageExposed(DialogHost host) {
        return true;
    }

    public static boolean isPageLoaded(DialogHost host) {
        return true;
    }

    public static boolean isPageVisible(DialogHost host) {
        return true;
    }

    public static boolean isPageTrackable(DialogHost host) {
        return true;
    }

    /** The source, index and id joined by underscores. */
    public static String getPageTrackName(DialogHost host, int pageSource, int pageIndex, long pageId) {
        return pageSource + "_" + pageIndex + "_" + pageId;
    }

    /** A module list shows its first page with no header, no load-more and no refresh running. */
    public static boolean isLoadMoreEnabled(Object host) {
        return false;
    }

    public static boolean isFirstPage(Object host) {
        return true;
    }

    public static boolean isHeaderEnabled(Object host) {
        return false;
    }

    public static boolean isRefreshing(Object host) {
        return false;
    }

    public static String getSource(Object host) {
        return "";
    }

    /** The module id, row and time joined by underscores. */
    public static String getTrackKey(Object host, int moduleId, int moduleRow, long time) {
        return moduleId + "_" + moduleRow + "_" + time;
    }
}
