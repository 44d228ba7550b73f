package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A fragment whose page view and list items are tracked; {@link PageTrackableDefaults} holds the default answers. */
public interface PageTrackable extends PageUri {
    default boolean isAutoTrack() {
        return PageTrackableDefaults.isAutoTrack(this);
    }

    default boolean isPageViewTracked() {
        return PageTrackableDefaults.isPageViewTracked(this);
    }

    default String getTrackTag() {
        return PageTrackableDefaults.getTrackTag(this);
    }

    default String getPageUrl() {
        return PageTrackDefaults.name(this);
    }

    default String getPageName() {
        return PageTrackDefaults.name(this);
    }

    default String getPageEvent() {
        return null;
    }

    default String getPageViewEvent() {
        return null;
    }

    default HashMap getTrackParams() {
        return PageTrackableDefaults.getTrackParams(this);
    }

    default HashMap getExtraParams() {
        return PageTrackableDefaults.getExtraParams(this);
    }

    default HashMap getPageViewParams() {
        return PageTrackableDefaults.getPageViewParams(this);
    }
}
