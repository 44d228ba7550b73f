package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A header that collapses and expands itself inside NestedScrollingContainer.
 */
public interface CollapsibleView {
    /**
     * Collapses (positive dy) or expands the view by dy and moves the linked view with it.
     * Returns whether the view moved.
     */
    boolean consumeScroll(int dy, @Nullable View linkedView);

    boolean isCollapsed();

    boolean isExpanded();
}
