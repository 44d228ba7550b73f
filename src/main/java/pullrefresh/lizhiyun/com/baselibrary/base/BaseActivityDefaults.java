package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** The default answers of {@link PageConfig}: no immersive bar, loading and exposure reports on, the page named by its class. */
public final class BaseActivityDefaults {

    private BaseActivityDefaults() {
    }

    public static boolean isImmersive(PageConfig page) {
        return false;
    }

    public static boolean hasImmersiveBar(PageConfig page) {
        return false;
    }

    public static boolean isLoadingEnabled(PageConfig page) {
        return PageTrackDefaults.enabled();
    }

    public static boolean shouldReportExposure(PageConfig page) {
        return PageTrackDefaults.enabled();
    }

    public static String getPageUrl(PageConfig page) {
        return PageTrackDefaults.name(page);
    }

    public static String getPageName(PageConfig page) {
        return PageTrackDefaults.name(page);
    }

    public static String getPageTitle(PageConfig page) {
        return PageTrackDefaults.empty();
    }

    public static HashMap getPageParams(PageConfig page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getTrackParams(PageConfig page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExtraParams(PageConfig page) {
        return PageTrackDefaults.params();
    }

    public static HashMap getExposureParams(PageConfig page) {
        return PageTrackDefaults.params();
    }
}
