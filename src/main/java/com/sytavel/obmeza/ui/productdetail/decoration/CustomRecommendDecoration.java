/*
 * Adds spacing beside grid items that take less than a full row and draws vertical divider strips
 * there. getSpanType sorts each child into one of three kinds, and both applyItemOffsets and
 * drawVertical branch on that kind, so the offsets and the drawn strips stay in step. Drawing
 * happens in onDrawOver, after the children are drawn, so the strips paint on top of them.
 */
package com.sytavel.obmeza.ui.productdetail.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.BaseCustomRtlDecoration;

/**
 * Draws vertical dividers beside grid items that do not span the whole row.
 */
public class CustomRecommendDecoration extends BaseCustomRtlDecoration {
    private int normalType = 1;
    private int lastSpanType = 2;
    private int noDecorType = 3;
    private Drawable divider;

    /**
     * A null drawable throws IllegalArgumentException here, and divider is assigned nowhere else,
     * so later code can rely on it being set.
     */
    public CustomRecommendDecoration(Context context, Drawable drawable) {
        divider = drawable;
        if (divider == null) {
            throw new IllegalArgumentException("drawable for customGrid should not be null");
        }
    }

    private boolean rtl = false;

    /**
     * With a span count of 3, a one-span item at span index 2 gives 2 + 1 == 3, the last kind, and
     * at index 0 or 1 it is normal. An item spanning all 3 columns, a child with no adapter
     * position, or any layout manager that is not a grid gets no decoration.
     */
    private int getSpanType(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int childViewPosition = parent.getChildAdapterPosition(view);
            if (childViewPosition < 0) {
                return noDecorType;
            }
            int spanId = gridLayoutManager.getSpanSizeLookup().getSpanIndex(childViewPosition, gridLayoutManager.getSpanCount());
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(childViewPosition);
            if (spanSize < gridLayoutManager.getSpanCount()) {
                return spanId + spanSize == gridLayoutManager.getSpanCount() ? lastSpanType : normalType;
            }
        }
        return noDecorType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    /**
     * A normal item gets one strip of intrinsic width that ends at its left edge. A last-column
     * item gets one strip outside its left margin and one that starts past its right margin. Both
     * strips run from the top margin to the bottom margin.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int kidsCount = parent.getChildCount();
        for (int index = 0; index < kidsCount; index++) {
            View view = parent.getChildAt(index);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getTop() - params.topMargin;
            int bottom = view.getBottom() + params.bottomMargin;
            int left = view.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            if (getSpanType(view, parent) == normalType) {
                divider.setBounds(view.getLeft() - divider.getIntrinsicWidth(), top, view.getLeft(), bottom);
                divider.draw(c);
            } else if (getSpanType(view, parent) == lastSpanType) {//要两个线
                divider.setBounds(view.getLeft() - params.leftMargin - divider.getIntrinsicWidth(), top, view.getLeft() - params.leftMargin, bottom);
                divider.draw(c);
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a divider 4 px wide, a normal item gets 4 on the left and 2 on the right, and a
        // last-column item gets 2 on the left and 4 on the right. rtl starts as false and is not
        // changed here, so the zero branches are not taken.
        if (getSpanType(view, parent) == normalType) {
            outRect.set(rtl ? 0 : divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth() >> 1, 0);
        } else if (getSpanType(view, parent) == lastSpanType) {
            outRect.set(divider.getIntrinsicWidth() >> 1, 0, rtl ? 0 : divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
