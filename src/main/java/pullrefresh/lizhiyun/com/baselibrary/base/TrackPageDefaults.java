package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link TrackPage}: tracking on, no source, no parameters. */
public final class TrackPageDefaults {

    private TrackPageDefaults() {
    }

    public static boolean isTrackEnabled(TrackPage page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isAutoTrackEnabled(TrackPage page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageSource(TrackPage page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getTrackParams(TrackPage page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(TrackPage page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getPageParams(TrackPage page) {
        return PageTrackDefaults.params();
    }
}
