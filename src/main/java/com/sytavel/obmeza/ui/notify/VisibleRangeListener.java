/*
 * Reports the range of visible items once a RecyclerView's scrolling settles to idle. The caller
 * forwards scroll state changes into dispatchIdleScroll, which filters them and passes a valid
 * inclusive range to the subclass's onVisibleRangeChanged.
 */
package com.sytavel.obmeza.ui.notify;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 曝光区间，当RecyclerView状态为SCROLL_STATE_IDLE时调用
 */
public abstract class VisibleRangeListener {
    public void dispatchIdleScroll(@NonNull RecyclerView recyclerView, int newState) {
        if (recyclerView == null) {
            return;
        }

        // Dragging and settling states are ignored, so the range is reported only after motion
        // stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager or a subclass can report visible positions here. Any other
        // manager yields nothing.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Either position is NO_POSITION (-1) when nothing is visible, for example in an empty
        // list.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }

        if (firstVisibleItemPosition > lastVisibleItemPosition) {
            return;
        }

        // Both ends are inclusive. If items 3 through 7 are on screen, the call receives 3 and 7.
        onVisibleRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition);
    }

    protected abstract void onVisibleRangeChanged(int firstVisibleItemPosition, int lastVisibleItemPosition);
}
