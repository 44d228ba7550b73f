/*
 * Adds horizontal gaps and paints a divider drawable beside items of a GridLayoutManager list that
 * take fewer spans than the grid has. getEdgeType sorts each child into a left, right or none kind
 * from its span index and span size. applyItemOffsets turns that kind into left and right insets
 * sized from the drawable's intrinsic width, and onDrawOver hands the canvas to drawVertical,
 * which paints the drawable into those insets. Full-width items, children with no adapter position
 * and any other layout manager get no inset and no drawing.
 */
package com.sytavel.obmeza.ui.productdetail.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;

public class CustomRecommendDecoration extends BaseCustomRtlDecoration {

    /**
     * Divider image; its intrinsic width sets both the inset sizes and the width of each painted
     * strip, and both constructors refuse null.
     */
    private Drawable drawable;

    /**
     * When true, the outer inset (left side of a left item, right side of a right item) is zero
     * instead of a full drawable width; the inner half-width insets are unchanged.
     */
    private boolean skipOuterEdges = false;

    /**
     * Tag values returned by getEdgeType and compared in applyItemOffsets and drawVertical.
     */
    private int edgeTypeLeft = 1, edgeTypeRight = 2, edgeTypeNone = 3;

    public CustomRecommendDecoration(Context context, Drawable drawable) {
        this.drawable = drawable;
        if (drawable == null) {
            throw new IllegalArgumentException("drawable for customGrid should not be null");
        }
    }

    public CustomRecommendDecoration(Context context, Drawable drawable, boolean skipOuterEdges) {
        this.skipOuterEdges = skipOuterEdges;
        this.drawable = drawable;
        if (drawable == null) {
            throw new IllegalArgumentException("drawable for customGrid should not be null");
        }
    }

    /**
     * 根据view判断edge的类型
     */
    private int getEdgeType(View child, RecyclerView parent) {
        // With 2 spans, an item of span size 1 at span index 1 ends at 1 + 1 = 2, the span count,
        // so it is right; at index 0 it is left; an item of span size 2 fills the row and falls
        // through to none. In a 3-span grid every single-span item not in the last column counts
        // as left.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int adapterChildPosition = parent.getChildAdapterPosition(child);
            // A child being removed or not yet bound reports a negative position, so it is
            // returned as none before the span lookup is queried.
            if (adapterChildPosition < 0) return edgeTypeNone;
            int firstSpanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(adapterChildPosition, gridLayoutManager.getSpanCount());
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(adapterChildPosition);

            if (spanSize < gridLayoutManager.getSpanCount()) {
                if ((firstSpanIndex + spanSize) == gridLayoutManager.getSpanCount()) {
                    return edgeTypeRight;
                } else return edgeTypeLeft;
            }
        }
        return edgeTypeNone;
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strips cover the child's height plus its top and bottom margins, and the
            // right-hand strip starts just after the right margin.
            final int top = child.getTop() - params.topMargin;
            final int bottom =
                    child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right =
                    left + drawable.getIntrinsicWidth();

            if (getEdgeType(child, parent) == edgeTypeLeft) {
                // A left item gets one strip ending exactly at the child's left edge.
                drawable.setBounds(child.getLeft() - drawable.getIntrinsicWidth(), top, child.getLeft(), bottom);
                drawable.draw(c);
            } else if (getEdgeType(child, parent) == edgeTypeRight) {
                // A right item gets one strip ending at the outer edge of its left margin and a
                // second strip just past its right margin.
                drawable.setBounds(child.getLeft() - params.leftMargin - drawable.getIntrinsicWidth(), top, child.getLeft() - params.leftMargin, bottom);
                drawable.draw(c);
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }


    /**
     * 假设是vertical或者horizontal二选一的走向，且不讨论header和footer
     *
     * @param outRect the {@link Rect} to receive the output.
     * @param view    the child view to decorate
     * @param parent  the RecyclerView this ItemDecoration is decorating
     * @param state   the current state of RecyclerView
     */
    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With an intrinsic width of 8, a left item gets insets of 8 left and 4 right and a right
        // item 4 left and 8 right, so two neighbours share an 8-pixel gap; with skipOuterEdges the
        // 8 on the outer side becomes 0. The shift by one halves the width, rounding down for odd
        // widths.
        if (getEdgeType(view, parent) == edgeTypeLeft) {
            int left = skipOuterEdges ? 0 : drawable.getIntrinsicWidth();
            outRect.set(left, 0, drawable.getIntrinsicWidth() >> 1, 0);
        } else if (getEdgeType(view, parent) == edgeTypeRight) {
            outRect.set(drawable.getIntrinsicWidth() >> 1, 0, skipOuterEdges ? 0 : drawable.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Painting is done in onDrawOver instead, so the strips sit above the item views.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        drawVertical(c, parent);
    }
}
