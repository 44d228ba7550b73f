package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A fragment that hosts a tracked page; {@link PageHostDefaults} holds the default answers. */
public interface PageHost extends PageUri {
    default boolean isPageTrackEnabled() {
        return PageHostDefaults.isPageTrackEnabled(this);
    }

    default boolean isScreenTracked() {
        return PageHostDefaults.isScreenTracked(this);
    }

    default boolean isMainPage() {
        return false;
    }

    default String getPageTitle() {
        return PageHostDefaults.getPageTitle(this);
    }

    default String getPageType() {
        return null;
    }

    default String getPageSource() {
        return null;
    }

    default HashMap getPageParams() {
        return PageHostDefaults.getPageParams(this);
    }

    default HashMap getExtraParams() {
        return PageHostDefaults.getExtraParams(this);
    }

    default HashMap getTrackParams() {
        return PageHostDefaults.getTrackParams(this);
    }
}
