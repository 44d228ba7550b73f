package pullrefresh.lizhiyun.com.baselibrary.base;

import page.PageUri;

/**
 * A screen that tracking can name (its url, name and id, as a {@link PageUri}), and that keeps the
 * url of the page the user came from: getLanguage2 and setLanguage read and set that url.
 */
public interface DialogHost extends PageUri {

    /** The url of the page the user came from; null until set. */
    default String getLanguage2() {
        return null;
    }

    default void setLanguage(String preUrl) {
    }

    @Override
    default String getPreUrl() {
        return getLanguage2();
    }

    default void setPreUrl(String preUrl) {
        setLanguage(preUrl);
    }

    default boolean isPageExposed() {
        return BaseActivityHelper.isPageExposed(this);
    }

    default boolean isPageLoaded() {
        return BaseActivityHelper.isPageLoaded(this);
    }

    default boolean isPageTrackable() {
        return BaseActivityHelper.isPageTrackable(this);
    }

    default String getPageTrackName(int pageSource, int pageIndex, long pageId) {
        return BaseActivityHelper.getPageTrackName(this, pageSource, pageIndex, pageId);
    }

    /** A page that shows product cards in a layout of its own; none is by default. */
    default boolean isSpecialPage() {
        return false;
    }

    default boolean hasPageContent() {
        return isPageLoaded();
    }
}
