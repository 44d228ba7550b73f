package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** A page that tells its name, title and statistics parameters; {@link PageInfoProviderDefaults} and {@link PageDefaults} hold the default answers. */
public interface PageInfoProvider extends PageUri {
    default boolean isRefreshEnabled() {
        return PageInfoProviderDefaults.isRefreshEnabled(this);
    }

    default boolean isStatEnabled() {
        return PageInfoProviderDefaults.isStatEnabled(this);
    }

    default boolean isLoadingEnabled() {
        return PageDefaults.isLoadingEnabled(this);
    }

    default boolean isTrackEnabled() {
        return PageDefaults.isTrackEnabled(this);
    }

    default String getPageUrl() {
        return PageDefaults.getPageName(this);
    }

    default String getPageName() {
        return PageDefaults.getPageName(this);
    }

    default String getPageTitle() {
        return PageInfoProviderDefaults.getPageTitle(this);
    }

    default String getPageId() {
        return null;
    }

    default HashMap getPageParams() {
        return PageInfoProviderDefaults.getPageParams(this);
    }

    default HashMap getStatParams() {
        return PageInfoProviderDefaults.getStatParams(this);
    }

    default HashMap getExtraParams() {
        return PageInfoProviderDefaults.getExtraParams(this);
    }

    default HashMap getReferrerParams() {
        return PageDefaults.getReferrerParams(this);
    }
}
