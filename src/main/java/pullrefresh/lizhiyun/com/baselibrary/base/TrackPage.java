package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A page whose views and clicks are tracked; {@link TrackPageDefaults} and {@link TrackPageHelper} hold the default answers. */
public interface TrackPage extends PageUri {
    default boolean isTrackEnabled() {
        return TrackPageDefaults.isTrackEnabled(this);
    }

    default boolean isAutoTrackEnabled() {
        return TrackPageDefaults.isAutoTrackEnabled(this);
    }

    default String getPageUri() {
        return PageTrackDefaults.name(this);
    }

    default String getPageName() {
        return PageTrackDefaults.name(this);
    }

    default String getPageSource() {
        return TrackPageDefaults.getPageSource(this);
    }

    default HashMap getTrackParams() {
        return TrackPageDefaults.getTrackParams(this);
    }

    default HashMap getExtraParams() {
        return TrackPageDefaults.getExtraParams(this);
    }

    default HashMap getPageParams() {
        return TrackPageDefaults.getPageParams(this);
    }
}
