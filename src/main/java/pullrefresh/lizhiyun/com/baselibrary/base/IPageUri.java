package pullrefresh.lizhiyun.com.baselibrary.base;

import android.view.View;

import page.PageUri;

/**
 * A page (activity or fragment) that names its own uri and the uri of the page it was opened
 * from; views inside it read both through their context for click and exposure tracking. It is
 * the app's {@link PageUri} under the names this library's views use.
 */
public interface IPageUri extends PageUri {

    default void setPreUrl(String preUrl) {
    }

    /** The same as {@link #getPageUri()}. */
    default String pageUri() {
        return getPageUri();
    }

    /** The same as {@link #getReferrerUri()}. */
    default String referrerUri() {
        return getReferrerUri();
    }

    /** The same as {@link #getSourceUri()}. */
    default String sourcePageUri() {
        return getSourceUri();
    }

    /** The page the events are reported as coming from: the same as {@link #getPreUrl()}. */
    default String getLanguage2() {
        return getPreUrl();
    }

    /** The same as {@link #buildPitKey(int, int, long)}. */
    default String getPageInfo(int module, int position, long itemId) {
        return buildPitKey(module, position, itemId);
    }

    /** The same as {@link #getPageInfo(int, int, long)}. */
    default String getPageParams(int module, int position, long itemId) {
        return getPageInfo(module, position, itemId);
    }

    /** Registers a view whose exposure the page reports under {@code name}. */
    default void addExposureView(View view, String name) {
        addSharedElement(view, name);
    }

    /** The same as {@link #addExposureView(View, String)}. */
    default void exposeView(View view, String name) {
        addExposureView(view, name);
    }

    /** The same as {@link #addExposureView(View, String)}. */
    default void registerExposureView(View view, String name) {
        addExposureView(view, name);
    }
}
