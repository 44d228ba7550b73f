/*
 * Draws a Drawable after every item except the last adapter item: below it for VERTICAL (the
 * default) and to its right for HORIZONTAL. applyItemOffsets reserves the drawable's intrinsic
 * height or width in the same place, and onDrawOver passes each attached child to drawOver. A null
 * drawable turns both off. Example: with 10 items, positions 0 to 8 get a divider and position 9
 * does not.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends BaseCustomRtlDecoration implements DecorationDrawer{


    private final Drawable divider;

    private int orientation = LinearLayoutManager.VERTICAL;


    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int resId) {
        divider = context.getResources().getDrawable(resId);
    }

    public DividerItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    public DividerItemDecoration(Context context, int recyclerDividerDrawable, int orientation) {
        divider = context.getResources().getDrawable(recyclerDividerDrawable);
        this.orientation = orientation;
    }

    @Override
    public void drawOver(@NonNull View child, @NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Uses the same last-item test as applyItemOffsets, so the drawing matches the reserved
        // space.
        if (parent.getChildAdapterPosition(child) >= parent.getAdapter().getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left, right, top, bottom;
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The divider is indented by the parent's left padding plus the item's own left
            // padding: 16 + 8 starts it at x = 24.
            left = parent.getPaddingLeft()+child.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // The divider starts just below the item's bottom margin and is as tall as the
            // drawable's intrinsic height.
            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            top = parent.getPaddingTop();
            bottom = top + child.getHeight();
            // The divider starts just after the item's right margin, and its height is the child's
            // height measured from the parent's top padding.
            left = child.getRight() + params.rightMargin;
            right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 这里主要是为了判断是否需要加黑边
     */
    @Override
    protected void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The last adapter position gets no offset, so no trailing gap appears after the list.
        if (parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - 1) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {//horizontal
            outRect.right = divider.getIntrinsicWidth();
        }

    }

    /**
     * Reads the drawable directly, without the null guard used elsewhere.
     */
    public int getDividerHeight() {
        return divider.getIntrinsicHeight();
    }



    /**
     * 正式地绘制，如同onCreateViewHolder
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        // Only attached children are visited, so dividers are drawn for visible items only.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            drawOver(child, c, parent, state);
        }
    }
}
