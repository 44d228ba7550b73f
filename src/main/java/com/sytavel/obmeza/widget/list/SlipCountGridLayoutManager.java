/*
 * A grid layout manager that turns vertical scrolling into a screen index and reports it to an
 * OnSlipScreenListener. After each vertical scroll it takes the scroll offset from the superclass
 * and divides it by the extent set through setRecyclerViewHorizontalScrollExtent. It fires
 * onSlipScreenChange when that quotient changes, and onVerticallyScroll on every scroll.
 * Separately, each layout pass records child heights, which myComputeVerticalScrollOffset sums
 * into its own offset estimate.
 */
package com.sytavel.obmeza.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class SlipCountGridLayoutManager extends GridLayoutManager {

    /**
     * Last known vertical offset in pixels; after each scroll it equals the superclass offset.
     */
    private int mScrollY = 0;
    private OnSlipScreenListener mListener;

    private int recyclerViewHorizontalScrollExtent = 0;
    private int currentScreenIndex = 0;

    public int getCurrentScreenIndex() {
        return currentScreenIndex;
    }

    /**
     * Heights are keyed by child index among the last laid-out children, not by adapter position.
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();

    /**
     * Adds the first visible item's hidden top part to the recorded heights of earlier indices.
     * For example, first visible position 2 at y -30 with heights 100 and 120 gives 30+100+120 =
     * 250. Returns 0 when there are no children or no visible view.
     */
    public int myComputeVerticalScrollOffset() {
        if (getChildCount() <= 0) {
            return 0;
        }
        final int position = this.findFirstVisibleItemPosition();
        if (position < 0) {
            return 0;
        }
        final View view = this.findViewByPosition(position);
        if (null == view) {
            return 0;
        }
        final int top = (int) -view.getY();
        int topOffset = top;
        for (int i = 0; i < position && i < heightMap.size(); i++) {
            final Integer integer = heightMap.get(i);
            if (null != integer) {
                topOffset += integer;
            }
        }
        return topOffset;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        final int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = this.getChildAt(i);
            if (null != childAt) {
                heightMap.put(i, childAt.getHeight());
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        mScrollY += scrolled;
        int myComputeVerticalScrollOffset = computeVerticalScrollOffset(state);
        // The accumulated value is replaced by the superclass offset whenever the two differ.
        if (mScrollY != myComputeVerticalScrollOffset) {
            mScrollY = myComputeVerticalScrollOffset;
        }

        // A zero extent skips screen tracking and avoids division by zero; with extent 1000 and
        // offset 2500 the index is 2.
        if (this.recyclerViewHorizontalScrollExtent != 0) {
            final int screenIndex = mScrollY / this.recyclerViewHorizontalScrollExtent;
            if (this.currentScreenIndex != screenIndex) {
                this.currentScreenIndex = screenIndex;
                if (null != this.mListener) {
                    this.mListener.onSlipScreenChange(screenIndex);
                }
            }
        }

        if (null != this.mListener) {
            this.mListener.onVerticallyScroll(this.currentScreenIndex, mScrollY, scrolled);
        }
        return scrolled;
    }

    public SlipCountGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(OnSlipScreenListener listener) {
        this.mListener = listener;
    }

    public void setRecyclerViewHorizontalScrollExtent(int recyclerViewHorizontalScrollExtent) {
        this.recyclerViewHorizontalScrollExtent = recyclerViewHorizontalScrollExtent;
    }

    public SlipCountGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SlipCountGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
