package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link PageHost}: tracking on, no title, no parameters. */
public final class PageHostDefaults {

    private PageHostDefaults() {
    }

    public static boolean isPageTrackEnabled(PageHost page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isScreenTracked(PageHost page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageTitle(PageHost page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getPageParams(PageHost page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(PageHost page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getTrackParams(PageHost page) {
        return PageTrackDefaults.params();
    }
}
