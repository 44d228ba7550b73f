package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link TrackablePage}, under the short names its pages call: a page id, b extra parameters, c title, d page parameters, e refresh on, f page name (its class), g statistics parameters, h statistics on. */
public final class PageTrackHelper {

    private PageTrackHelper() {
    }

    public static String a(TrackablePage page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap b(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static String c(TrackablePage page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap d(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static boolean e(TrackablePage page) {
        return PageTrackDefaults.enabled();
    }

    public static String f(TrackablePage page) {
        return PageTrackDefaults.name(page);
    }

    public static HashMap g(TrackablePage page) {
        return PageTrackDefaults.params();
    }

    public static boolean h(TrackablePage page) {
        return PageTrackDefaults.enabled();
    }
}
