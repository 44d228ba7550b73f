/*
 * Lays out and paints side gutters for a grid of recommended cart products. getItemType classifies
 * each child by its span position. An item narrower than the full span count is "right" when it
 * ends at the last span and "left" otherwise. Full-width items, children with no adapter position
 * and non-grid layouts get no gutter. getItemOffsets turns that class into horizontal insets, and
 * onDrawOver paints the divider drawable into those insets after the children are drawn, only when
 * a divider is set.
 */
package com.sytavel.obmeza.ui.shoppingcart.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.CommonUtils;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.BaseCustomRtlDecoration;

/**
 * 购物车推荐商品列表格子间距插件
 */
public class CartRecommendNewDecoration extends BaseCustomRtlDecoration {

    /**
     * Drawable painted into the gutters; while it is null, onDrawOver draws nothing.
     */
    private Drawable divider;
    private int noneType = -1;
    private int leftType = 0;
    private int rightType = 1;

    private int getItemType(View child, RecyclerView parent) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int position = parent.getChildAdapterPosition(child);
            // A child that is being removed or is not yet bound has no adapter position
            // (RecyclerView.NO_POSITION), so it gets no gutter.
            if (position < 0) {
                return noneType;
            }
            int spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, grid.getSpanCount());
            int spanSize = grid.getSpanSizeLookup().getSpanSize(position);
            // Example with span count 2 and span size 1: span index 0 gives 0+1, not 2, so left;
            // span index 1 gives 1+1 == 2, so right. A span size of 2 fills the row and falls
            // through to none.
            if (spanSize < grid.getSpanCount()) {
                if (spanIndex + spanSize == grid.getSpanCount()) {
                    return rightType;
                }
                return leftType;
            }
        }
        return noneType;
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();

        // Direction comes from the configuration locale, so in a right-to-left locale the "right"
        // item sits on the visual left and the two branches swap.
        int dir = TextUtilsCompat.getLayoutDirectionFromLocale(parent.getContext().getResources().getConfiguration().locale);
        boolean rtl = (dir == View.LAYOUT_DIRECTION_RTL);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + CommonUtils.dpToPx(20);
            // The visually leftmost item gets a 20 dp strip against its left edge, matching its
            // outer inset.
            if (getItemType(child, parent) == (rtl ? rightType : leftType)) {
                left = child.getLeft() - CommonUtils.dpToPx(20);
                right = child.getLeft();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else if (getItemType(child, parent) == (rtl ? leftType : rightType)) {
                // The visually rightmost item gets a 15 dp strip in the gap before it and a 20 dp
                // strip after its right edge.
                left = child.getLeft() - params.leftMargin - CommonUtils.dpToPx(15);
                right = child.getLeft() - params.leftMargin;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
                left = child.getRight() + params.rightMargin;
                right = left + CommonUtils.dpToPx(20);
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left items get a 20 dp outer inset and half of the 15 dp gap on the inner side, and
        // right items mirror this, so two neighbours share one full gap. Example: if dpToPx(15) is
        // 45, the shift gives 22 on each side, 44 px in total.
        if (getItemType(view, parent) == leftType) {
            outRect.set(CommonUtils.dpToPx(20), 0, CommonUtils.dpToPx(15) >> 1, 0);
        } else if (getItemType(view, parent) == rightType) {
            outRect.set(CommonUtils.dpToPx(15) >> 1, 0, CommonUtils.dpToPx(20), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        drawVertical(canvas, parent);
    }
}
