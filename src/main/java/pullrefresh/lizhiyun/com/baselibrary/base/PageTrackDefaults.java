package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/**
 * The values a page reports when it does not give its own: tracking switched on, no extra
 * parameters, the page named by its class. The page-tracking defaults classes all answer these.
 */
final class PageTrackDefaults {

    private PageTrackDefaults() {
    }

    static boolean enabled() {
        return true;
    }

    static HashMap params() {
        return new HashMap();
    }

    static String name(Object page) {
        return page == null ? "" : page.getClass().getSimpleName();
    }

    static String empty() {
        return "";
    }
}
