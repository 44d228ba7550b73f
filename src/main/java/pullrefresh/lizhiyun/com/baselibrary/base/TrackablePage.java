package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A page that reports statistics on its views; {@link PageTrackHelper} holds the default answers. */
public interface TrackablePage extends PageUri {
    default boolean isRefreshEnabled() {
        return PageTrackHelper.e(this);
    }

    default boolean isStatEnabled() {
        return PageTrackHelper.h(this);
    }

    default String getPageId() {
        return PageTrackHelper.a(this);
    }

    default String getPageName() {
        return PageTrackHelper.f(this);
    }

    default String getPageTitle() {
        return PageTrackHelper.c(this);
    }

    default String getPageUrl() {
        return PageTrackHelper.f(this);
    }

    default HashMap getPageParams() {
        return PageTrackHelper.d(this);
    }

    default HashMap getStatParams() {
        return PageTrackHelper.g(this);
    }

    default HashMap getExtraParams() {
        return PageTrackHelper.b(this);
    }
}
