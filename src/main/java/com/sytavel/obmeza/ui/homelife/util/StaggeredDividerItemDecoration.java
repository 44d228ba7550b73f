/*
 * Item decoration for a staggered grid that sets each cell's spacing by the parity of its column.
 * Even span indexes get one pair of left and right offsets, odd ones the other pair. Every cell
 * gets the same top and bottom offsets.
 */
package com.sytavel.obmeza.ui.homelife.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int offsetTop;
    private int offsetBottom;
    private int evenLeftOffset;
    private int oddLeftOffset;
    private int evenRightOffset;
    private int oddRightOffset;

    public StaggeredDividerItemDecoration(int offsetTop, int offsetBottom, int evenLeftOffset, int evenRightOffset, int oddLeftOffset, int oddRightOffset) {
        this.offsetTop = offsetTop;
        this.offsetBottom = offsetBottom;
        this.evenLeftOffset = evenLeftOffset;
        this.oddLeftOffset = oddLeftOffset;
        this.evenRightOffset = evenRightOffset;
        this.oddRightOffset = oddRightOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast only works when the RecyclerView uses a StaggeredGridLayoutManager; other
        // layout params throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // In a two-column grid, span 0 (left column) takes the even offsets and span 1 (right
        // column) the odd ones; with four columns, spans 0 and 2 share the even pair.
        if (layoutParams.getSpanIndex() % 2 == 0) {
            outRect.left = evenLeftOffset;
            outRect.right = evenRightOffset;
        } else {
            outRect.left = oddLeftOffset;
            outRect.right = oddRightOffset;
        }
        // Top and bottom do not depend on the column, so vertical spacing is the same for every
        // cell.
        outRect.top = offsetTop;
        outRect.bottom = offsetBottom;
    }
}
