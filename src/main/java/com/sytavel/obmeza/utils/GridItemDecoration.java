/*
 * Reserves spacing around RecyclerView items in getItemOffsets and paints that spacing in one
 * colour in onDrawOver. A GridLayoutManager gets half the column spacing on each side and row
 * spacing below every row but the last. Any other layout manager gets only row spacing below each
 * item, except the item at the second-to-last adapter position.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int columnSpacing;
    private int rowSpacing;
    private Paint dividerPaint;

    public GridItemDecoration(int columnSpacing, int rowSpacing, int color) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
    }

    /**
     * Returns -1 for layout managers other than the two grid types; only the GridLayoutManager
     * branch of getItemOffsets uses the value.
     */
    private int resolveSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Decides by position alone, treating every item as one column wide; with 3 columns,
        // positions 2, 5 and 8 are last.
        return (layoutManager instanceof GridLayoutManager) && (pos + 1) % spanCount == 0;
    }

    private boolean isInLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return (layoutManager instanceof GridLayoutManager) &&
                pos + 1 > childCount - childCount % spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        int spanCount = resolveSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            // Only the item at itemCount - 2 gets no bottom spacing; with 10 items, that is
            // position 8.
            if (pos == childCount - 2) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, rowSpacing);
            }
        } else {
            // Rows are tested against itemCount - 1, so 10 items in 2 columns pass 9, and
            // positions 8 and 9 get no bottom spacing.
            childCount -= 1;
            if (isInLastRow(parent, pos, spanCount, childCount)) {
                // Both column cases give the same offsets, so only the row test changes the
                // result.
                if (isLastColumn(parent, pos, spanCount)) {
                    outRect.set(columnSpacing / 2, 0, columnSpacing / 2, 0);
                } else {
                    outRect.set(columnSpacing / 2, 0, columnSpacing / 2, 0);
                }
            } else {
                if (isLastColumn(parent, pos, spanCount)) {
                    outRect.set(columnSpacing / 2, 0, columnSpacing / 2, rowSpacing);
                } else {
                    outRect.set(columnSpacing / 2, 0, columnSpacing / 2, rowSpacing);
                }
            }
        }

    }

    /**
     * Fills a strip rowSpacing high directly below each attached child, as wide as the child.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int top = child.getBottom();
            final int bottom = top + rowSpacing;
            c.drawRect(child.getLeft(), top, child.getRight(), bottom, dividerPaint);
        }
    }

    /**
     * Fills a strip columnSpacing wide to the right of each child's right margin, running
     * rowSpacing past the child's bottom so it meets the horizontal strip.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop();
            final int bottom = child.getBottom() + rowSpacing;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + columnSpacing;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * onDrawOver paints after the children, so the strips lie on top of item content where the two
     * overlap.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
