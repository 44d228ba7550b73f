package page;

import android.view.View;

/**
 * A screen (or a part of one) that tracking can name: its own page url and name, the page the
 * user came from, and the keys its exposure and click events carry. Screens, fragments, dialogs
 * and holders implement the part they know; everything else answers "unknown" (null, false, 0).
 * The getters that name the same thing under another name read the few core ones.
 */
public interface PageUri {

    /** This page's own url, e.g. "obmeza://life/post/details/12". */
    default String getPageUrl() {
        return null;
    }

    /** The url of the page the user came from. */
    default String getPreUrl() {
        return null;
    }

    /** The name tracking events carry for this page. */
    default String getPageName() {
        return null;
    }

    /** Home, its tabs and a few screens write their page url as getLandingPage. */
    default String getPageUri() {
        return getLandingPage();
    }

    default String getUrl() {
        return getPageUrl();
    }

    default String getTrackPageUrl() {
        return getPageUrl();
    }

    default String getLandingPage() {
        return getPageUrl();
    }

    default String getRefUrl() {
        return getPreUrl();
    }

    default String getLastUrl() {
        return getPreUrl();
    }

    default String getPrePageUrl() {
        return getPreUrl();
    }

    default String getPrePage() {
        return getPreUrl();
    }

    default String getPrePageUri() {
        return getPreUrl();
    }

    default String getReferrerUri() {
        return getPreUrl();
    }

    default String getSourceUri() {
        return getPreUrl();
    }

    default String getFromPage() {
        return getPreUrl();
    }

    default String getSourcePage() {
        return getPreUrl();
    }

    default String getPageSource() {
        return getPreUrl();
    }

    default String getEntryPage() {
        return getPreUrl();
    }

    default String getTrackSource() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getReferrerPage() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getReferPage() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getPageUrlKey() {
        return getPreUrl();
    }

    /** The same as {@link #getPageUrl()}. */
    default String getTrackPage() {
        return getPageUrl();
    }

    /** The same as {@link #getPageName()}. */
    default String getTrackPageName() {
        return getPageName();
    }

    /** The deep link that opens this page; its page url by default. */
    default String getDeepLink() {
        return getPageUrl();
    }

    /** The title tracking events carry for this page. */
    default String getPageTitle() {
        return null;
    }

    /** The name of the page the user came from. */
    default String getSourcePageName() {
        return null;
    }

    default String getPreviousPageName() {
        return getSourcePageName();
    }

    default void setPrePage(String prePage) {
    }

    default void setFromPage(String page) {
    }

    default String getPageId() {
        return null;
    }

    default String getPageKey() {
        return null;
    }

    default void setPageKey(String pageKey) {
    }

    default String getPrePageKey() {
        return null;
    }

    default String getPageTag() {
        return null;
    }

    default void setPageTag(String pageTag) {
    }

    default String getPageType() {
        return null;
    }

    default String getTrackName() {
        return null;
    }

    default String getTrackingPath() {
        return null;
    }

    default String getChannelName() {
        return null;
    }

    default String getChannelId() {
        return null;
    }

    default String getEventValue() {
        return null;
    }

    /** The page name a page-view event carries along with the page and previous page. */
    default String getPageExtra() {
        return getPageName();
    }

    default long getEnterTime() {
        return 0L;
    }

    /**
     * Key of one slot ("pit") on this page: the module, the position in it and the item shown
     * there.
     */
    default String buildPitKey(int module, int position, long itemId) {
        return module + "_" + position + "_" + itemId;
    }

    default String buildPitPosition(int module, int position, long itemId) {
        return buildPitKey(module, position, itemId);
    }

    default String getPostPosition(int module, int position, long itemId) {
        return buildPitKey(module, position, itemId);
    }

    default boolean isProductDetailPage() {
        return false;
    }

    default boolean isCustomEvent() {
        return false;
    }

    default boolean isHome() {
        return false;
    }

    default boolean isTrackable() {
        return true;
    }

    default boolean isPageTrackEnabled() {
        return isTrackable();
    }

    default boolean isPageVisible() {
        return false;
    }

    default boolean isPageResumed() {
        return false;
    }

    default void addSharedElement(View view, String name) {
    }

    default void trackPageExposure() {
    }

    default void onTopCartClick() {
    }

    /** The same as {@link #getPageName()}. */
    default String getCurrentPageName() {
        return getPageName();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getPrePageLabelUri() {
        return getPreUrl();
    }

    /**
     * This page's url, handed to a link opened from it as the new page's previous url; the same as
     * {@link #getPageUrl()}.
     */
    default String getProps() {
        return getPageUrl();
    }

    /** The same as {@link #getProps()}. */
    default String getSource() {
        return getPageUrl();
    }

    /** The same as {@link #getPageTag()}. */
    default String getSlot() {
        return getPageTag();
    }

    /** Notes a line about this page for the logs; nothing by default. */
    default void record(String line) {
    }

    /** Called after a click on the page was tracked; nothing by default. */
    default void markTracked() {
    }

    /** The same as {@link #getPreUrl()}. */
    default String getLastPageUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getRefererUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getSourceUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getTrackPageId() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getSourcePageUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getPreviousPageUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getOldUrl() {
        return getPreUrl();
    }

    /** The same as {@link #getPreUrl()}. */
    default String getReferrerPageUri() {
        return getPreUrl();
    }

    /** The same as {@link #getPageUrl()}. */
    default String getPageRoute() {
        return getPageUrl();
    }
}
