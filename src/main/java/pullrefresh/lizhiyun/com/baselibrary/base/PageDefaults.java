package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The other default answers of {@link PageInfoProvider}: loading and tracking on, the page named by its class, no parameters. */
public final class PageDefaults {

    private PageDefaults() {
    }

    public static String getPageName(PageInfoProvider page) {
        return PageTrackDefaults.name(page);
    }

    public static boolean isLoadingEnabled(PageInfoProvider page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isTrackEnabled(PageInfoProvider page) {
        return PageTrackDefaults.enabled();
    }

    public static HashMap getPageParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getReferrerParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }
}
