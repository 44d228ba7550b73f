/*
 * Reserves a gap of dividerSize pixels before every item except adapter position 0 and fills that
 * gap with a solid rectangle in the given color. The gap goes above each item for VERTICAL
 * orientation (the default) and to the left for HORIZONTAL; the base class mirrors the left offset
 * to the right under an RTL locale. The constructor without a color uses transparent paint, so it
 * only adds spacing.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 装饰类
 */
public class ColorDivider extends BaseCustomRtlDecoration {

    private int orientation = LinearLayoutManager.VERTICAL;
    Paint paint = new Paint();
    int color;
    int dividerSize;

    public ColorDivider(Context context, int dividerSize) {
        color = Color.TRANSPARENT;
        // Converts dp to pixels and then truncates by the int cast: 10 dp at density 1.5 gives 15
        // px.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerSize, context.getResources().getDisplayMetrics());
        paint.setColor(color);

    }

    public ColorDivider(Context context, int color, int dividerSize, int orientation) {
        this.color = color;
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerSize, context.getResources().getDisplayMetrics());
        paint.setColor(color);
        this.orientation = orientation;
    }

    public ColorDivider(Context context, int color, int dividerSize) {
        this.color = color;
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerSize, context.getResources().getDisplayMetrics());
        paint.setColor(color);

    }

    /**
     * 这里主要是为了判断是否需要加黑边
     */
    @Override
    public void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is skipped, so n items produce n - 1 gaps, each placed in front of the later
        // item.
        int pos = parent.getChildPosition(view);
        if (pos < 1) return; // no divider before the first item
        // Any orientation value other than these two leaves the offsets at zero.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerSize;
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {//horizontal
            outRect.left = dividerSize;
        }
    }


    /**
     * 正式地绘制，如同onCreateViewHolder
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            final int w = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildPosition(child) < 1) continue; // no space reserved above the first item
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int l = parent.getPaddingLeft();
                // The rectangle runs from the item's top edge, before its margin, upward by
                // dividerSize, which fills the space reserved in applyItemOffsets; horizontally it
                // spans from the parent's left padding to the full parent width.
                final int t = child.getTop() - params.topMargin;
                final int b = t - dividerSize;
                c.drawRect(l, b, w, t, paint);
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {//HORIZONTAL
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildPosition(child) < 1) continue; // no space reserved before the first item
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int t = parent.getPaddingTop();
                final int b = parent.getPaddingTop() + child.getHeight();
                // Drawn from l - dividerSize to l, just left of the item's margin, with a height
                // running from the parent's top padding for one child height.
                final int l = child.getLeft() - params.leftMargin;
                final int r = l - dividerSize;
                c.drawRect(r, t, l, b, paint);
            }
        }
    }
}
