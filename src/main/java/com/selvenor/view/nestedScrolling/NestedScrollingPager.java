/*
 * Default methods that stop, scroll and query the list in a pager's current page, all going
 * through getCurrentView. getCurrentView asks getAdapter for a CurrentViewProvider and accepts the
 * page view itself if it is a RecyclerView, else the first RecyclerView among its direct children.
 * When nothing matches, each method does nothing or returns false, and a warning is logged on
 * every such lookup.
 */
package com.selvenor.view.nestedScrolling;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public interface NestedScrollingPager {
    /**
     * Implementers must override this; with the null default no list is ever found.
     */
    default Object getAdapter() {
        return null;
    }

    default void stopCurrentScroll() {
        RecyclerView recyclerView = getCurrentView();
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    default void scrollToItem(int position, boolean smooth) {
        RecyclerView recyclerView = getCurrentView();
        if (recyclerView != null) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // scrollToPositionWithOffset with offset 0 puts the item's start at the list's
                // start edge, whereas scrollToPosition only scrolls enough to bring it into view.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
            }
        }
    }

    default boolean canScrollUp() {
        View recyclerView = getCurrentView();
        // Direction -1 asks whether the list can still scroll toward its start.
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    default boolean canScrollDown() {
        View recyclerView = getCurrentView();
        return recyclerView != null && recyclerView.canScrollVertically(1);
    }

    default void scrollCurrentBy(int dy) {
        RecyclerView recyclerView = getCurrentView();
        if (recyclerView != null) {
            recyclerView.scrollBy(0, dy);
        }
    }

    default RecyclerView getCurrentView() {
        Object adapter = getAdapter();
        if (adapter instanceof CurrentViewProvider) {
            View child = ((CurrentViewProvider) adapter).getCurrentView();
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) child;
                // Only one level is searched, so a RecyclerView nested deeper is not found.
                for (int i = 0, count = container.getChildCount(); i < count; i++) {
                    View c = container.getChildAt(i);
                    if (c instanceof RecyclerView) {
                        return (RecyclerView) c;
                    }
                }
            }
        }
        Log.w("ViewPager", "The current view is NULL or is not RecyclerView.");
        return null;
    }
}
