/*
 * Computes per-item offsets for a RecyclerView: a bottom gap under items and, in a
 * GridLayoutManager, horizontal spacing split so each column ends up the same width.
 * getItemOffsets reads the span count through spanCountOf and asks isLastRow whether the bottom
 * gap should be dropped. Any other layout manager takes the list path, which sets only bottom
 * gaps.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class NewGridItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int bottomSpacing;

    private int spanCountOf(RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
            return ((GridLayoutManager) layoutManager).getSpanCount();
        if (layoutManager instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        // -1 marks a layout manager without spans; getItemOffsets only divides by the span count
        // on the grid path, where GridLayoutManager supplies its real count.
        return -1;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        final boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        // childCount here is itemCount - 1. Example with 8 items and 3 spans: 7 - 7 % 3 = 6, so
        // positions 6 and 7, the final row, match.
        return grid && pos + 1 > childCount - childCount % spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int childAdapterPosition = parent.getChildAdapterPosition(view);
        final int spanCount = spanCountOf(parent);
        final int itemCount = parent.getAdapter().getItemCount();
        final boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        if (!grid) {
            // In the list path the item at itemCount - 2 gets no bottom gap, while every other
            // position, including the last, gets bottomSpacing.
            if (childAdapterPosition == itemCount - 2) {
                // the last-but-one
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, bottomSpacing);
            }
            return;
        }
        // Example with horizontalSpacing 30 and 3 spans: columns get (left, right) of (0, 20),
        // (10, 10) and (20, 0). Each column gives up 20 px, and the outer edges stay flush.
        int left = horizontalSpacing * (childAdapterPosition % spanCount) / spanCount;
        int right = horizontalSpacing - (childAdapterPosition % spanCount + 1) * horizontalSpacing / spanCount;
        if (isLastRow(parent, childAdapterPosition, spanCount, itemCount - 1)) {
            outRect.set(left, 0, right, 0);
        } else {
            outRect.set(left, 0, right, bottomSpacing);
        }
    }
}
