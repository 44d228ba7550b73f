package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.View;

/**
 * What a plain {@link NestedScrollingContainer.ScrollListener} does with the events it has no use
 * for: nothing. A listener that only cares about some events hands the others here.
 */
public final class ScrollListenerHelper {

    private ScrollListenerHelper() {
    }

    public static void notifyStatesChanged(NestedScrollingContainer.ScrollListener listener,
                                           boolean canScrollInnerView, boolean canScrollContainer,
                                           boolean isHeaderExpanded) {
    }

    public static void notifyScrollStateChanged(NestedScrollingContainer.ScrollListener listener,
                                                View view, int state) {
    }
}
