package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link ActivityConfig}: not immersive, a state layout, no title and no extra parameters. */
public final class ActivityConfigHelper {

    private ActivityConfigHelper() {
    }

    public static boolean isImmersive(ActivityConfig page) {
        return false;
    }

    public static String getPageTitle(ActivityConfig page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getTrackParams(ActivityConfig page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getRequestParams(ActivityConfig page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(ActivityConfig page) {
        return PageTrackDefaults.params();
    }

    public static boolean hasStateLayout(ActivityConfig page) {
        return true;
    }
}
