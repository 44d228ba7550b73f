package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/**
 * A page that reports its page view and the time spent on it; {@link PageTrackerDefaults} holds
 * the default answers.
 */
public interface PageTracker extends PageUri {
    default boolean enablePageTrack() {
        return PageTrackerDefaults.enablePageTrack(this);
    }

    default boolean enableStayTrack() {
        return PageTrackerDefaults.enableStayTrack(this);
    }

    default boolean isAutoTrack() {
        return PageTrackerDefaults.isAutoTrack(this);
    }

    default boolean isTrackPage() {
        return PageTrackerDefaults.isTrackPage(this);
    }

    /** The page's position among its siblings, -1 when it stands alone. */
    default int getPagePosition() {
        return -1;
    }

    default boolean isChildPage() {
        return false;
    }

    default String getPageName() {
        return PageTrackerDefaults.getPageName(this);
    }

    default String getPageTag() {
        return "";
    }

    default String getPageUrl() {
        return PageTrackerDefaults.getPageName(this);
    }

    default String getPageSource() {
        return PageTrackerDefaults.getPageSource(this);
    }

    default HashMap getPageParams() {
        return PageTrackerDefaults.getPageParams(this);
    }

    default HashMap getTrackParams() {
        return PageTrackerDefaults.getTrackParams(this);
    }

    default HashMap getExtraParams() {
        return PageTrackerDefaults.getExtraParams(this);
    }

    default HashMap getCommonParams() {
        return PageTrackerDefaults.getCommonParams(this);
    }
}
