/*
 * Sets RecyclerView spacing along the scroll axis, with separate values for the first row, later
 * rows and the last row, plus an equal cross-axis offset on both sides. All values are given in dp
 * and converted to pixels once in the constructor. The shorter constructors default middle and
 * cross to 0 and orientation to VERTICAL. Rows are inferred from span sizes for grids, from span
 * count for staggered grids, and as single items for linear lists; other layout managers get no
 * offsets. Left and right are swapped for right-to-left locales.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class EdgeOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int firstOffset;
    private final int middleOffset;
    private final int lastOffset;
    private final int orientation;
    private final int crossOffset;

    /**
     * @param context 上下文
     * @param first  首个元素的偏移
     * @param last  末尾元素的偏移
     */
    public EdgeOffsetDecoration(Context context, int first, int last) {
        this(context, first, 0, last, 0, RecyclerView.VERTICAL);
    }

    /**
     * @param context 上下文
     * @param first  首个元素的偏移
     * @param last  末尾元素的偏移
     * @param orientation 方向
     */
    public EdgeOffsetDecoration(Context context, int first, int last, int orientation) {
        this(context, first, 0, last, 0, orientation);
    }

    /**
     * cross offset为 0
     * @param context 上下文
     * @param first  首个的偏移
     * @param last  末尾的偏移
     * @param middle  中间的偏移
     * @param orientation 方向
     */
    public EdgeOffsetDecoration(Context context, int first, int middle, int last, int orientation) {
        this(context, first, middle, last, 0, orientation);
    }

    /**
     * @param context     上下文
     * @param first       首个的偏移
     * @param middle      中间的偏移
     * @param last        末尾的偏移
     * @param cross 两边的偏移
     * @param orientation 方向
     */
    public EdgeOffsetDecoration(Context context, int first, int middle, int last, int cross, int orientation) {
        this.orientation = orientation;
        // Each dp value is scaled by the display density and rounded, so 12 dp at density 2.75
        // gives 33 px.
        float density = context.getResources().getDisplayMetrics().density;
        firstOffset = Math.round(first * density);
        middleOffset = Math.round(middle * density);
        lastOffset = Math.round(last * density);
        crossOffset = Math.round(cross * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        int lastSpanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager)lm;
            // Items per row come from the span size of position 0, so 4 spans with a first item of
            // size 2 gives 2. The max with 1 keeps a zero span size from dividing by zero.
            int firstSpanSize = glm.getSpanSizeLookup().getSpanSize(0);

            firstSpanSize = Math.max(firstSpanSize, 1);
            spanCount = glm.getSpanCount() / firstSpanSize;

            // The last row's item count is found the same way, from the final item's span size.
            int lastSpanSize = glm.getSpanSizeLookup().getSpanSize(glm.getItemCount() - 1);
            lastSpanSize = Math.max(lastSpanSize, 1);
            lastSpanCount = glm.getSpanCount()/ lastSpanSize;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            lastSpanCount = spanCount;
        } else {
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
        }
        int position = parent.getChildAdapterPosition(view);
        // For example, 10 items in 2 columns gives lastPosition 8. Positions 0 and 1 get the first
        // offsets, 8 and 9 the last offsets, and the rest the middle ones. The first-row test
        // comes first, so in a one-item list the item gets firstOffset and never lastOffset.
        int lastPosition = lm.getItemCount() - lastSpanCount;
        if (position < spanCount) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = 0;
                outRect.top = firstOffset;
                outRect.right = outRect.left = crossOffset;
            } else {
                outRect.right = 0;
                outRect.left = firstOffset;
                outRect.bottom = outRect.top = crossOffset;
            }
        } else if (position >= lastPosition) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = lastOffset;
                outRect.top = middleOffset;
                outRect.right = outRect.left = crossOffset;
            } else {
                outRect.right = lastOffset;
                outRect.left = middleOffset;
                outRect.bottom = outRect.top = crossOffset;
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = 0;
                outRect.top = middleOffset;
                outRect.right = outRect.left = crossOffset;
            } else {
                outRect.right = 0;
                outRect.left = middleOffset;
                outRect.bottom = outRect.top = crossOffset;
            }
        }
        // The direction comes from the configuration locale, not from the view's resolved layout
        // direction.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(view.getContext().getResources().getConfiguration().locale);
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            int left = outRect.left;
            int right = outRect.right;
            outRect.left = right;
            outRect.right = left;
        }
    }
}
