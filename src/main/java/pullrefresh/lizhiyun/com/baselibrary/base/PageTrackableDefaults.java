package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link PageTrackable}: tracking on, no tag, no parameters. */
public final class PageTrackableDefaults {

    private PageTrackableDefaults() {
    }

    public static boolean isAutoTrack(PageTrackable page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isPageViewTracked(PageTrackable page) {
        return PageTrackDefaults.enabled();
    }

    public static String getTrackTag(PageTrackable page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getTrackParams(PageTrackable page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(PageTrackable page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getPageViewParams(PageTrackable page) {
        return PageTrackDefaults.params();
    }
}
