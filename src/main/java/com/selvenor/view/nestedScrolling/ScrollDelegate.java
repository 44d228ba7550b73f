package com.selvenor.view.nestedScrolling;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A header that collapses and expands itself: it reports its edges and state, consumes scrolls and
 * performs a scroll to a given position.
 */
public interface ScrollDelegate {
    boolean isAtTop();

    boolean isAtBottom();

    boolean scrollToPosition(int position, @Nullable View view);

    /**
     * Collapses (positive dy) or expands the header by dy and moves the linked view with it.
     * Returns whether the header moved.
     */
    boolean consumeScroll(int dy, @Nullable View linkedView);

    boolean isCollapsed();

    boolean isExpanded();
}
