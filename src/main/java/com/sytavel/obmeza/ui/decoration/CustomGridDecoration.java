/*
 * Draws grid dividers from one drawable. applyItemOffsets reserves the drawable's intrinsic width
 * to the right of items and its height below them, and onDraw paints strips into that space. Both
 * constructors reject a null drawable, and the second can turn off the horizontal (below) or
 * vertical (right) lines. The last adapter item gets no space, and an item that closes a grid row
 * gets no right space.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;

public class CustomGridDecoration extends BaseCustomRtlDecoration {

    private Drawable divider;
    private boolean drawHorizontalEnabled = true;
    private boolean drawVerticalEnabled = true;

    public CustomGridDecoration(Context context, Drawable drawable) {

        this.divider = drawable;
        if (divider == null) {
            throw new IllegalArgumentException("drawable for customGrid should not be null");
        }
    }

    public CustomGridDecoration(Context context, Drawable drawable, boolean drawHorizontalEnabled, boolean drawVerticalEnabled) {
        this.divider = drawable;
        this.drawHorizontalEnabled = drawHorizontalEnabled;
        this.drawVerticalEnabled = drawVerticalEnabled;
        if (divider == null) {
            throw new IllegalArgumentException("drawable for customGrid should not be null");
        }
    }

    /**
     * Returns true when the item's span ends at the last column. For example, with 3 spans an item
     * at span index 1 of size 2 gives 1 + 2 = 3. Non-grid managers and items without an adapter
     * position always give false.
     */
    private boolean isLastInRow(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int finalPosition = parent.getChildAdapterPosition(view);
            finalPosition = finalPosition < 0 ? RecyclerView.NO_POSITION : finalPosition;
            if (finalPosition == RecyclerView.NO_POSITION) {
                return false;
            }

            int nextIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(finalPosition, gridLayoutManager.getSpanCount()) + gridLayoutManager.getSpanSizeLookup().getSpanSize(finalPosition);

            boolean isLastInRow = nextIndex == gridLayoutManager.getSpanCount();
            return isLastInRow;
        }

        return false;
    }

    /**
     * Compares the adapter position with the adapter's last index, so an adapter must be set.
     */
    private boolean isLastItem(View view, RecyclerView parent) {
        return parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view);
    }

    /**
     * The checks run in order, so the last item gets no offset even when it also closes a row.
     */
    @Override
    public void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isLastInRow(view, parent)) {
            outRect.set(0, 0, 0, drawHorizontalEnabled ? divider.getIntrinsicHeight() : 0);
        } else {
            outRect.set(0, 0, drawVerticalEnabled ? divider.getIntrinsicWidth() : 0, drawHorizontalEnabled ? divider.getIntrinsicHeight() : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Paints a strip below each attached child, from its left margin edge to its right margin edge
     * plus one divider width. This also covers the corner where it meets the vertical line.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if (!drawHorizontalEnabled) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * Paints a strip to the right of each attached child over its full height, including margins.
     * For a row's last item left equals right, so the bounds are zero wide.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if (!drawVerticalEnabled) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            int right = left;
            boolean isLastInRow = isLastInRow(child, parent);
            if (!isLastInRow) {
                right = left + divider.getIntrinsicWidth();
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

        }
    }


}
