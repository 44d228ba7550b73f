package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link PageInfoProvider}: refresh and statistics on, no title, no parameters. */
public final class PageInfoProviderDefaults {

    private PageInfoProviderDefaults() {
    }

    public static boolean isRefreshEnabled(PageInfoProvider page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean isStatEnabled(PageInfoProvider page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageTitle(PageInfoProvider page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getPageParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getStatParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(PageInfoProvider page) {
        return PageTrackDefaults.params();
    }
}
