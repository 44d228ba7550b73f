package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The same default answers of {@link TrackPage} as {@link TrackPageDefaults}. */
public final class TrackPageHelper {

    private TrackPageHelper() {
    }

    public static boolean isTrackEnabled(TrackPage page) {
        return TrackPageDefaults.isTrackEnabled(page);
    }

    public static HashMap getTrackParams(TrackPage page) {
        return TrackPageDefaults.getTrackParams(page);
    }
}
