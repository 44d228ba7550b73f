package page;

import java.util.HashMap;

/**
 * A screen or fragment that names its analytics events: the screen view, an event, a view and an
 * exposure, each with its parameters. A page overrides the ones it sends; a null name sends
 * nothing.
 */
public interface PageTrackable {
    default String getScreenName() {
        return null;
    }

    default HashMap<String, Object> getScreenParams() {
        return null;
    }

    /** Sends the screen view for a page that has no screen name of its own. */
    default void trackDefaultScreen() {
    }

    default String getEventName() {
        return null;
    }

    default HashMap<String, Object> getEventParams() {
        return null;
    }

    default String getPageTitle2() {
        return null;
    }

    default HashMap<String, Object> getViewParams() {
        return null;
    }

    default String getExposureName() {
        return null;
    }

    default HashMap<String, Object> getExposureParams() {
        return null;
    }

    /** Told the id of the page view the screen's events belong to. */
    default void setPageTid(String tid) {
    }

    default String getTrackEventName() {
        return null;
    }

    default HashMap<String, Object> getTrackEventParams() {
        return null;
    }

    /** Called instead of sending the page event when getTrackEventName names none. */
    default void onEmptyTrackEvent() {
    }

    default String getExtraEventName() {
        return null;
    }

    default HashMap<String, Object> getExtraEventParams() {
        return null;
    }

    /** The tracking name of a post in the page's list, or null when the page names none. */
    default String getPostTrackName(int mode, int position, long ugcId) {
        return null;
    }

    /** Whether the page sends its page-view event itself. */
    default boolean isPageTracked() {
        return false;
    }

    /** The page-view event name, or null for none. */
    default String getPageViewEvent() {
        return null;
    }
}
