/*
 * Measures a staggered grid from its own items when the RecyclerView size is not fixed in both
 * dimensions, so the list can wrap its content. onMeasure walks the adapter positions in order,
 * measures each reachable one through measureItem into the shared tempSize array and records item
 * heights. For vertical orientation it then replays the column assignment to find the tallest
 * column. That size plus padding, clamped to any bounded spec, becomes the measured size.
 * setOrientation resets tempSize, and the reflection state that refreshes decoration insets is
 * static and shared by all instances.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Set from the constructor arguments; onMeasure takes j % spanCount, which throws
     * ArithmeticException when this is 0.
     */
    private int spanCount = 0;
    /**
     * Width and height of the last measured item; when a position is skipped or not measured, the
     * previous values are reused for it.
     */
    private final int[] tempSize = new int[2];
    private int defaultItemSize = 100;
    private final Rect decorInsets = new Rect();
    /**
     * Per-item heights from the latest onMeasure, reallocated on each pass; filled only in
     * vertical orientation, and entries after an early break stay 0.
     */
    private int[] itemHeights;
    /**
     * When true, onMeasure measures nothing and applies tempSize to every position.
     */
    private boolean measuringDisabled;


    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    /**
     * Seeds the temporary item size, unless it is already set, with the available size in the
     * non-scrolling dimension and a default size in the scrolling one.
     */
    private void ensureTempSize(int width, int height, boolean verticalOrientation) {
        // Both zero means not yet seeded, or reset by setOrientation; e.g. vertical with width
        // 1080 seeds {1080, 100}.
        if (tempSize[0] == 0 && tempSize[1] == 0) {
            if (verticalOrientation) {
                tempSize[0] = width;
                tempSize[1] = defaultItemSize;
            } else {
                tempSize[0] = defaultItemSize;
                tempSize[1] = height;
            }
        }
    }

    // Positions beyond the state's item count are not measured.
    private void layoutPlaceholder(int index) {
        return;
    }

    private static void markInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        // Sets the private mInsetsDirty flag so the decoration insets get recalculated.
        if (!sReflectionEnabled) {
            return;
        }
        try {
            // The Field is looked up once and cached statically; any lookup or write failure turns
            // reflection off for all instances, after which this method returns immediately.
            if (sInsetsDirtyField == null) {
                sInsetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                sInsetsDirtyField.setAccessible(true);
            }
            sInsetsDirtyField.set(layoutParams, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }


    /**
     * Size 0 with mode UNSPECIFIED, passed along the scrolling axis so an item can take its full
     * natural length there.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Measures one item including its margins and decorations.
     *
     * @param widthSpec  Outer width (measure spec).
     * @param heightSpec Outer height (measure spec).
     * @param outSize    int[2] receiving the item's width and height.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outSize) {
        View view = null;

        // getViewForPosition throws IndexOutOfBoundsException for a position outside the current
        // state; the item is then skipped and outSize keeps its previous values.
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view
                .getLayoutParams();

        // Padding, margins and decoration sizes count as used space, so getChildMeasureSpec
        // subtracts them from the available size.
        int thisWidth = getPaddingLeft() + getPaddingRight();
        final int thisHeight = getPaddingTop() + getPaddingBottom();

        final int horizontalUsed = lp.leftMargin + lp.rightMargin;
        final int verticalUsed = lp.topMargin + lp.bottomMargin;

        // Dirtying the insets first makes calculateItemDecorationsForChild recompute them for this
        // view instead of using cached values.
        FullyStaggeredGridLayoutManager.markInsetsDirty(lp);

        this.calculateItemDecorationsForChild(view, decorInsets);
        thisWidth += this.getRightDecorationWidth(view)
                + this.getLeftDecorationWidth(view);

        final int usedHeight = thisHeight + verticalUsed
                + getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        view.measure(getChildMeasureSpec(widthSpec, thisWidth + horizontalUsed,
                lp.width, canScrollHorizontally()), getChildMeasureSpec(
                heightSpec, usedHeight, lp.height, canScrollVertically()));
        // Reported sizes include decorations and margins; e.g. a view 300 wide with 8 of
        // decoration and margins of 4 + 4 reports 316.
        outSize[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin
                + +lp.rightMargin;
        outSize[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin
                + lp.topMargin;

        // The insets are dirtied again before recycling so that the later layout pass recomputes
        // them for this view.
        FullyStaggeredGridLayoutManager.markInsetsDirty(lp);
        recycler.recycleView(view);
    }

    /**
     * reflection fields.
     */
    private static boolean sReflectionEnabled = true;
    /**
     * Both reflection fields are static, so one failure disables reflection for every instance in
     * the process.
     */
    private static Field sInsetsDirtyField = null;

    private static void disableReflection() {
        sReflectionEnabled = false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {


        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // Here "wrap" means a bounded mode, AT_MOST or EXACTLY, whose size caps the result.
        boolean widthWrap = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean heightWrap = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;
        int unspecified = FullyStaggeredGridLayoutManager.unspecifiedSpec();

        // With both sizes fixed, item sizes cannot change the outcome, so the standard measurement
        // is used.
        if (widthExact && heightExact) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean isVse = getOrientation() == VERTICAL;
        ensureTempSize(widthSize, heightSize, isVse);

        // Clearing the recycler drops scrap and cached views, so views held over from a previous
        // pass are not used for measuring.
        recycler.clear();
        // The state count can differ from the adapter count while changes are pending; positions
        // past it keep the previous tempSize.
        int stateItemCount = state.getItemCount();
        int adapterItemCount = getItemCount();
        itemHeights = new int[adapterItemCount];
        int maxItemHeight = 0;
        int measuredLength = 0;
        for (int i = 0; i < adapterItemCount; ++i) {
            if (isVse) {
                if(!measuringDisabled) {
                    if (i < stateItemCount) {
                        measureItem(recycler, i, widthSize, unspecified, tempSize);
                    }else {
                        layoutPlaceholder(i);
                    }
                }
                // Vertical: each item's height is recorded, and the first item's width becomes the
                // content width.
                itemHeights[i] = tempSize[1];
                if (i == 0) {
                    measuredLength = tempSize[0];
                }
                if (heightWrap && maxItemHeight >= heightSize) {
                    break;
                }
            }else {
                if(!measuringDisabled) {
                    if (i < stateItemCount) {
                        measureItem(recycler,i,unspecified,heightSize,tempSize);
                    }else {
                        layoutPlaceholder(i);
                    }
                }
                // Horizontal: widths accumulate, and a bounded width stops the loop once it is
                // filled; e.g. width 600 with items 250 wide stops after the third item, at 750.
                measuredLength += tempSize[0];
                if (i == 0) {
                    maxItemHeight = tempSize[1];
                }
                if (widthWrap && measuredLength >= widthSize) {
                    break;
                }
            }
        }

        // Distribute the item heights over the columns, each item to the currently shortest one.
        int[] columnHeights = new int[this.spanCount];
        // The first spanCount items fill the columns in order, and each later one goes to the
        // shortest column, the leftmost on ties; e.g. 2 columns with heights 100, 80 and 50 end at
        // 100 and 130.
        for (int j = 0; j < adapterItemCount; ++j) {
            int k = j % this.spanCount;
            if (j < this.spanCount) {
                columnHeights[k] += this.itemHeights[j];
            } else if (k < this.spanCount) {
                int minHeight = columnHeights[0];
                int minIndex = 0;
                for (int column = 0; column < this.spanCount; ++column) {
                    int height = columnHeights[column];
                    if (minHeight > height) {
                        minHeight = height;
                        minIndex = column;
                    }
                }
                columnHeights[minIndex] += this.itemHeights[j];
            }
        }
        // Sort the column heights descending so the tallest comes first.
        for (int i = 0; i < spanCount; i++) {
            for (int j = 0; j < spanCount - i - 1; j++) {
                if (columnHeights[j] < columnHeights[j + 1]) {
                    int tmp = columnHeights[j];
                    columnHeights[j] = columnHeights[j + 1];
                    columnHeights[j + 1] = tmp;
                }
            }
        }

        // After the sort this is the tallest column, 130 in the example above. spanCount must be
        // at least 1.
        // In horizontal orientation the item heights are not recorded, so the rows are sized from
        // the measured item height instead.
        int maxColumnHeight = isVse ? columnHeights[0] : maxItemHeight * this.spanCount;

        if (!widthExact) {
            // Padding is added back to the content width; a bounded mode clamps it and UNSPECIFIED
            // keeps it whole, e.g. content 700 with padding 20 under AT_MOST 600 gives 600.
            int thisSpaceWidth = measuredLength + (getPaddingLeft() + getPaddingRight());
            widthSize = widthWrap ? Math.min(thisSpaceWidth, widthSize) : thisSpaceWidth;
        }

        if (!heightExact) {
            // The height follows the same rule, using the tallest column.
            int thisSpaceHeight = maxColumnHeight + (getPaddingTop() + getPaddingBottom());
            heightSize = heightWrap ? Math.min(thisSpaceHeight, heightSize) : thisSpaceHeight;
        }

        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    public void setOrientation(int orientation) {
        // tempSize is null if this runs while the superclass constructor is still executing,
        // because field initialisers run after it; zeroing it makes ensureTempSize reseed for the
        // new orientation.
        if (tempSize != null && getOrientation() != orientation) {
            tempSize[0] = 0;
            tempSize[1] = 0;
        }
        super.setOrientation(orientation);
    }
}
