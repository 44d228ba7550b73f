package pullrefresh.lizhiyun.com.baselibrary.base;

import java.util.HashMap;

import page.PageUri;

/** An activity's page and tracking settings; {@link BaseActivityDefaults} holds the default answers. */
public interface PageConfig extends PageUri {
    default boolean isImmersive() {
        return BaseActivityDefaults.isImmersive(this);
    }

    default boolean hasImmersiveBar() {
        return BaseActivityDefaults.hasImmersiveBar(this);
    }

    default boolean isLoadingEnabled() {
        return BaseActivityDefaults.isLoadingEnabled(this);
    }

    /** Told once the page has laid out its content. */
    default void onPageReady() {
    }

    default boolean shouldReportExposure() {
        return BaseActivityDefaults.shouldReportExposure(this);
    }

    default String getPageUrl() {
        return BaseActivityDefaults.getPageUrl(this);
    }

    default String getPageLink() {
        return null;
    }

    default String getPageEventName() {
        return null;
    }

    default String getViewEventId() {
        return null;
    }

    default String getPageName() {
        return BaseActivityDefaults.getPageName(this);
    }

    default String getEventType() {
        return null;
    }

    default String getPageTitle() {
        return BaseActivityDefaults.getPageTitle(this);
    }

    default HashMap getPageParams() {
        return BaseActivityDefaults.getPageParams(this);
    }

    default HashMap getTrackParams() {
        return BaseActivityDefaults.getTrackParams(this);
    }

    default HashMap getExtraParams() {
        return BaseActivityDefaults.getExtraParams(this);
    }

    default HashMap getExposureParams() {
        return BaseActivityDefaults.getExposureParams(this);
    }
}
