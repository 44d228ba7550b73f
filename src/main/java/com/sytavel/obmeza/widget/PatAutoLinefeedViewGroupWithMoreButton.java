/*
 * Lays out children left to right in rows, wrapping when the next child would pass the measured
 * width, and mirrors positions when Util.isRtl() is true. onMeasure measures every child and caps
 * the row count at mMaxRow. onLayout either places every child, or, while folded with a more view
 * attached to this group, works out how many items fit within mMaxRow rows and at most six items.
 * A callback then receives the end position and places the more view there. Both layout passes
 * skip any child whose R.id.more_view tag equals R.id.more_view.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

import callback.BankSelectListener;

//流布局
public class PatAutoLinefeedViewGroupWithMoreButton extends ViewGroup {
    /**
     * Gap between items in a row and between rows, read in pixels from the first two
     * PatAutoLinefeedViewGroup attributes, defaulting to 0.
     */
    private final int hPadding;
    private final int vPadding;
    /**
     * Current fold state; foldCache keeps the value given when setFold was last called with
     * isFirst true.
     */
    private boolean fold;
    private boolean foldCache;
    /**
     * Number of child indexes the private onLayout walked in the last pass.
     */
    public int mShowCount;
    /**
     * Row limit for both measuring and folding; it stays 0 until setMaxLineSum is called.
     */
    private int mMaxRow;
    /**
     * Cap on visible items while folded, counted without the more view.
     */
    private static final int mMaxShowCount = 6;
    private View moreView;

    public PatAutoLinefeedViewGroupWithMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fold = true;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PatAutoLinefeedViewGroup);
        hPadding = array.getDimensionPixelSize(0, 0);
        vPadding = array.getDimensionPixelSize(1, 0);
        array.recycle();
    }

    public boolean getFold() {
        return fold;
    }

    public boolean getFoldCache() {
        return foldCache;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int measuredWidth = getMeasuredWidth();

        // Folding only applies once setMoreView has supplied a view whose parent is this group.
        if (fold && moreView != null && moreView.getParent() == this) {
            int moreWidth = moreView.getMeasuredWidth();
            int moreHeight = moreView.getMeasuredHeight();

            int x = 0, intCount = 0, row = 0;
            Integer index = null;
            boolean isFound = false;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                Object o = child.getTag(R.id.more_view);
                if (o instanceof Integer && (int) o == R.id.more_view) {
                    isFound = true;
                    continue;
                }
                // Items after this one, excluding the more view unless it was already passed.
                // Example: 8 children with the more view last; at i = 5 this is 8 - 1 - 5 - 1 = 1,
                // so one item would be hidden.
                int restChildCount = count - 1 - i - (isFound ? 0 : 1);
                intCount++;
                int childMeasureWidth = child.getMeasuredWidth();
                int childMeasureHeight = child.getMeasuredHeight();
                // This child would wrap. Reaching mMaxRow means the rows are full, so the cut
                // falls here, moved back one item when the more view cannot fit after x.
                if (x + childMeasureWidth > measuredWidth) {
                    row++;
                    if (row == mMaxRow) {
                        if (x + moreWidth > measuredWidth) {
                            index = i - 1;
                        } else {
                            index = i;
                        }
                        break;
                    }
                    x = 0;
                }

                x += childMeasureWidth + hPadding;
                // Sixth item reached with items left over: stop, dropping this item when the more
                // view cannot fit on the last allowed row.
                if (intCount == mMaxShowCount && restChildCount > 0) {
                    // 超出6条子view时判断新行放不放的下More View
                    row++;
                    if (row == mMaxRow && x + moreWidth > measuredWidth) {
                        index = intCount - 1;
                    } else {
                        index = intCount;
                    }
                    break;
                }
            }

            // With no cut, every child index is laid out and no callback runs.
            final int mainItemCount = index != null ? index : count;

            // Receives the x after the last placed item, including its trailing hPadding, and the
            // top of its row. The more view wraps to a new row if it would overflow, then is
            // mirrored for RTL.
            BankSelectListener mNewResultListener = index != null ? (BankSelectListener<Integer, Integer>) (cX, cY) -> {
                if (cX + moreWidth > measuredWidth) {//超出行宽移到下一行
                    cX = 0;
                    cY += moreHeight + vPadding;
                }
                if (Util.isRtl()) {
                    moreView.layout(measuredWidth - (cX + moreWidth), cY, measuredWidth - cX, cY + moreHeight);
                } else {
                    moreView.layout(cX, cY, cX + moreWidth, cY + moreHeight);
                }
            } : null;
            onLayout(mainItemCount, mNewResultListener);
        } else {
            onLayout(count, null);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();

        int lineHeight = 0;
        int lines = 0;
        int lineWidth = getPaddingLeft();
        int lineItemCount = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Measure the child.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            int childWidth = child.getMeasuredWidth(), childHeight = child.getMeasuredHeight();
            // The first item in a line adds no gap. Example: width 300, children 100 wide,
            // hPadding 10: 100, 210, then 320 > 300, so the third child opens line two at 100.
            lineWidth += lineItemCount == 0 ? childWidth : hPadding + childWidth;
            // The last measured child's height is used for every line.
            lineHeight = childHeight;
            // Wrap the line when it reaches the edge of its parent
            if (lineWidth > width) {
                // New line
                ++lines;
                lineItemCount = 0;
                lineWidth = childWidth;
            }
            ++lineItemCount;
        }
        lines += 1;

        // Height is forced to EXACTLY lineHeight * lines plus the gaps between lines; for 2 lines,
        // children 40 high and vPadding 8, that gives 88.
        lines = Math.min(lines, mMaxRow);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.makeMeasureSpec(lineHeight * lines + (lines - 1) * vPadding, MeasureSpec.EXACTLY));
    }


    public void setFold(boolean fold, boolean isFirst) {
        this.fold = fold;
        if (isFirst) {
            this.foldCache = fold;
        }
    }

    public void setMaxLineSum(int lineSum) {
        this.mMaxRow = lineSum;
    }

    public void setMoreView(View moreView) {
        this.moreView = moreView;
    }


    /**
     * Places the first mChildCount child indexes in rows from the top-left, or top-right under
     * RTL, then passes the end position to listener when one is given.
     */
    private void onLayout(int mChildCount, BankSelectListener<Integer, Integer> listener) {
        this.mShowCount = mChildCount;
        final int width = getMeasuredWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            Object o = child.getTag(R.id.more_view);
            if (o instanceof Integer && (int) o == R.id.more_view) {
                continue;
            }
            int childWidth = child.getMeasuredWidth(), childHeight = child.getMeasuredHeight();

            // Wrap before placing: x resets and y moves down by this child's height plus vPadding.
            if (lineWidth + childWidth > width) {
                // New line
                lineWidth = 0;
                lineHeight += childHeight + vPadding;
            }
            // Place the child.

            if (Util.isRtl()) {
                child.layout(width - (lineWidth + childWidth), lineHeight, width - lineWidth, lineHeight + childHeight);
            } else {
                child.layout(lineWidth, lineHeight, lineWidth + childWidth, lineHeight + childHeight);
            }

            lineWidth += childWidth + hPadding;
        }
        if (listener == null)
            return;
        listener.onPositionResult(lineWidth, lineHeight);
    }
}
