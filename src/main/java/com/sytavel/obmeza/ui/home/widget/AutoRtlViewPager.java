/*
 * Sizes a right-to-left-capable ViewPager to the height of its pages rather than to the height it
 * is offered. When itemHAlignment is 0 it uses grid mode: it finds the tallest cell across all
 * FooterWrapperRecycleView pages, turns that into a row height and multiplies it by the row count
 * from setGridParams. It caches the result in contentSize until setGridParams clears it. Any other
 * alignment uses the tallest page, recomputed on every pass. onMeasure measures once with the
 * given specs, so the children have sizes, and then again with the computed height as EXACTLY.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.view.RtlViewPager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;

public class AutoRtlViewPager extends RtlViewPager {
    /**
     * Smallest row height in pixels used in grid mode before spacing is added.
     */
    private final int threshold = 400;
    private final int defaultHeight = 500;
    private int padding = 0;
    private int columns;
    private int spacing;
    private int itemCount;
    /**
     * Shared between both modes; 0 means grid mode must recompute.
     */
    private int contentSize = 0;
    private int maxChildHeight = 0;
    /**
     * 0 selects grid mode; any other value selects the tallest-page mode.
     */
    private int itemHAlignment = 0;

    private void initSpacing() {
        // Row spacing in pixels, read once at construction from the px_20 dimension.
        spacing = ObmezaApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.px_20);
    }

    public AutoRtlViewPager(Context context) {
        super(context);
        initSpacing();
    }

    public AutoRtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing();
    }

    /**
     * Call this before the next measure pass; clearing contentSize forces grid mode to recompute
     * with the new counts.
     */
    public void setGridParams(int itemCount, int columns, int padding) {
        this.itemCount = itemCount;
        this.columns = columns;
        this.padding = padding;
        this.contentSize = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass lets the pager measure its pages at the incoming size so their heights
        // can be read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemHAlignment == 0) {
            heightMeasureSpec = measureHeightGridMode(widthMeasureSpec, heightMeasureSpec);
        } else {
            heightMeasureSpec = measureHeightAuto(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureHeightGridMode(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputed only while contentSize is 0: at first, after setGridParams, or when an
        // earlier pass found no measured cells.
        if (contentSize == 0) {
            //先Measure一下
            int lineMaxChildHeight = 0;
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
                if (child instanceof FooterWrapperRecycleView) {
                    FooterWrapperRecycleView container = (FooterWrapperRecycleView) child;
                    int subCount = container.getChildCount();
                    if (subCount > 0) {
                        for (int j = 0; j < subCount; j++) {
                            // Tallest cell over every page, not per page, so all rows get the same
                            // height.
                            lineMaxChildHeight = Math.max(container.getChildAt(j).getMeasuredHeight(), lineMaxChildHeight);
                        }
                    }
                }
            }
            // Keeps the raw cell height, without spacing, for sizing each cell below.
            maxChildHeight = lineMaxChildHeight;
            // For example, with spacing 20 a tallest cell of 300 becomes a 420 row and one of 450
            // becomes 470; a 0 stays 0 and no size is set.
            if (lineMaxChildHeight > 0 && lineMaxChildHeight < threshold) {
                lineMaxChildHeight = spacing + threshold;
            } else if (lineMaxChildHeight >= threshold) {
                lineMaxChildHeight = lineMaxChildHeight + spacing;
            }
            if (columns > 0 && itemCount > 0 && lineMaxChildHeight > 0) {
                // Example: 7 items in 3 columns with 420 rows and padding 16 give ceil(7/3) = 3
                // rows, so 3 × 420 + 16 = 1276.
                contentSize = (int) (Math.ceil((0.0f + itemCount) / (columns)) * lineMaxChildHeight) + padding;
            }
        }
        // Runs on every pass once a size exists, including cached passes, and sets each cell to
        // the raw tallest height so that all cells match.
        if (contentSize > 0) {
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View child = getChildAt(i);
                if (child instanceof FooterWrapperRecycleView) {
                    FooterWrapperRecycleView container = (FooterWrapperRecycleView) child;
                    int subCount = container.getChildCount();
                    if (subCount > 0) {
                        for (int j = 0; j < subCount; j++) {
                            ViewGroup.LayoutParams layoutParams = container.getChildAt(j).getLayoutParams();
                            layoutParams.height = maxChildHeight;
                            container.getChildAt(j).setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
        // If no size could be worked out, the pager is measured with an exact height of 0.
        return MeasureSpec.makeMeasureSpec(contentSize, MeasureSpec.EXACTLY);
    }

    /**
     * Tallest page at the given width, recomputed each pass; no padding or spacing is added.
     */
    private int measureHeightAuto(int widthMeasureSpec, int heightMeasureSpec) {
        //先Measure一下
        int lineMaxHeight = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            lineMaxHeight = Math.max(child.getMeasuredHeight(), lineMaxHeight);
        }
        // Overwrites the grid cache, so a later switch back to grid mode reuses this height until
        // setGridParams clears it.
        contentSize = lineMaxHeight;

        return MeasureSpec.makeMeasureSpec(lineMaxHeight, MeasureSpec.EXACTLY);
    }

    /**
     * This does not request a layout; the new mode applies on the next measure.
     */
    public void setItemHAlignment(int itemHAlignment) {
        this.itemHAlignment = itemHAlignment;
    }
}
