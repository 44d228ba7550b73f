/*
 * StaggeredGridLayoutManager that exposes itself through LayoutManagerWrapper. Because each span
 * tracks its own positions, the last visible position is the largest over all spans, while the
 * first is taken from span 0 alone. bindAdapter does nothing, so no span lookup is set.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements LayoutManagerWrapper {
    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerLayoutManager() {
        return this;
    }

    @Override
    public int getLastVisibleId() {
        // Reports the largest position across all spans. With two spans, column 0 may end at 8
        // while column 1 shows 9.
        int[] positions = findLastVisibleItemPositions(null);
        int last = positions[0];
        for (int position : positions) {
            if (position > last) {
                last = position;
            }
        }
        return last;
    }

    @Override
    public int getFirstVisibleId() {
        // This is span 0's first position, not the smallest; if column 0 starts at 4 and column 1
        // at 3, it returns 4.
        return findFirstVisibleItemPositions(null)[0];
    }

    @Override
    public void bindAdapter(BaseListAdapter adapter) {
    }
}
