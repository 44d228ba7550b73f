package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

/** An activity's page settings; {@link ActivityConfigHelper} holds the default answers. */
public interface ActivityConfig {
    default boolean isImmersive() {
        return ActivityConfigHelper.isImmersive(this);
    }

    default String getPageTitle() {
        return ActivityConfigHelper.getPageTitle(this);
    }

    default String getScreenName() {
        return null;
    }

    default HashMap getTrackParams() {
        return ActivityConfigHelper.getTrackParams(this);
    }

    default HashMap getRequestParams() {
        return ActivityConfigHelper.getRequestParams(this);
    }

    default HashMap getExtraParams() {
        return ActivityConfigHelper.getExtraParams(this);
    }

    default boolean hasStateLayout() {
        return ActivityConfigHelper.hasStateLayout(this);
    }
}
