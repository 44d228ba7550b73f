package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager that knows how far the list has scrolled in pixels. RecyclerView's own
 * offset is an estimate from the visible rows; here the height of every laid-out row is remembered,
 * and the offset is the sum of the rows above the first visible item plus how far that item has
 * moved above the top.
 */
public class OffsetGridLayoutManager extends GridLayoutManager {
    /** Height of each item that starts a row, by adapter position. */
    private final SparseIntArray rowHeights = new SparseIntArray();

    public OffsetGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                rowHeights.put(getPosition(child), child.getHeight());
            }
        }
    }

    /**
     * Pixels scrolled from the top of the list; 0 when nothing is laid out. Items sharing a row are
     * counted once, through the item in the row's first span.
     */
    public int computeVerticalScrollOffsetY() {
        if (getChildCount() == 0) {
            return 0;
        }
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstView == null) {
            return 0;
        }
        int offset = -(int) firstView.getY();
        SpanSizeLookup lookup = getSpanSizeLookup();
        // The first visible item may sit in a later span of its row; rows above start before it.
        int rowStart = firstPosition;
        while (rowStart > 0 && lookup.getSpanIndex(rowStart, getSpanCount()) != 0) {
            rowStart--;
        }
        for (int i = 0; i < rowStart; i++) {
            if (lookup.getSpanIndex(i, getSpanCount()) == 0) {
                offset += rowHeights.get(i, 0);
            }
        }
        return offset;
    }
}
