package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link TrackablePage}: an empty page id and title, empty parameter maps, refresh and statistics on, the page named by its class. */
public final class PageTrackHelper {

    private PageTrackHelper() {
    }

    public static String getPageId(TrackablePage page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getExtraParams(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static String getPageTitle(TrackablePage page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getPageParams(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static boolean isRefreshEnabled(TrackablePage page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageName(TrackablePage page) {
        return PageTrackDefaults.name(page);
    }

    public static HashMap getStatParams(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static boolean isStatEnabled(TrackablePage page) {
        return PageTrackDefaults.enabled();
    }
}
