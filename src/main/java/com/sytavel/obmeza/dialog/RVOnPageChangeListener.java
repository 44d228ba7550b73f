/*
 * Turns RecyclerView scroll events into page events for a snapping list, using the SnapHelper to
 * find the current page. Every scroll is forwarded as onPageScrolled and every state change as
 * onPageStateChanged. onPageSelected fires only when scrolling goes idle on a page different from
 * the last one reported.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RVOnPageChangeListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final PageChangeCallback callback;

    /**
     * Starts at NO_POSITION, so the first idle state always reports a page, including page 0.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    RVOnPageChangeListener(SnapHelper snapHelper, PageChangeCallback callback) {
        this.snapHelper = snapHelper;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With a null callback, every event is ignored.
        if (callback == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snap view, for example when the list is empty, the page is taken as 0.
        int position = snapView != null ? layoutManager.getPosition(snapView) : 0;

        callback.onPageStateChanged(recyclerView, newState);
        // For example, settling on page 3 twice in a row reports it once, and a drag that returns
        // to the same page reports nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition != position) {
            lastPosition = position;
            callback.onPageSelected(position);
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (callback != null) {
            callback.onPageScrolled(recyclerView, dx, dy);
        }
    }

    public interface PageChangeCallback {
        void onPageScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageStateChanged(RecyclerView recyclerView, int state);

        void onPageSelected(int position);
    }
}
