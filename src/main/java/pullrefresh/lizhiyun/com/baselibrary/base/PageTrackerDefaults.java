package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link PageTracker} and {@link IPageTracker}. */
public final class PageTrackerDefaults {

    private PageTrackerDefaults() {
    }

    public static boolean isTrackEnabled(Object page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean enablePageTrack(Object page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean enableStayTrack(Object page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isAutoTrack(Object page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isTrackPage(Object page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageName(Object page) {
        return PageTrackDefaults.name(page);
    }

    public static String getPageSource(Object page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getPageParams(Object page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getTrackParams(Object page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(Object page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getCommonParams(Object page) {
        return PageTrackDefaults.params();
    }
}
