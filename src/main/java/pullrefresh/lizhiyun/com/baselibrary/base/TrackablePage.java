package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A page that reports statistics on its views; {@link PageTrackHelper} holds the default answers. */
public interface TrackablePage extends PageUri {
    default boolean isRefreshEnabled() {
        return PageTrackHelper.isRefreshEnabled(this);
    }

    default boolean isStatEnabled() {
        return PageTrackHelper.isStatEnabled(this);
    }

    default String getPageId() {
        return PageTrackHelper.getPageId(this);
    }

    default String getPageName() {
        return PageTrackHelper.getPageName(this);
    }

    default String getPageTitle() {
        return PageTrackHelper.getPageTitle(this);
    }

    default String getPageUrl() {
        return PageTrackHelper.getPageName(this);
    }

    default HashMap getPageParams() {
        return PageTrackHelper.getPageParams(this);
    }

    default HashMap getStatParams() {
        return PageTrackHelper.getStatParams(this);
    }

    default HashMap getExtraParams() {
        return PageTrackHelper.getExtraParams(this);
    }
}
