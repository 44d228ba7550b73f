/*
 * Sets offsets for GridLayoutManager only; other layout managers keep the offsets that
 * DividerItemDecoration computes. The horizontal branch treats span index 0 as the top row and
 * every other span as the bottom, so it fits a two-row grid, with positions 0 and 1 as the first
 * column and the trailing positions as the last. The vertical branch finds the first row by
 * position and the last row by span group index, and it gives no side spacing to the outer
 * columns. Spacing values are in design dp and are halved with >> 1 between neighbours.
 */
package com.obmeza.lib_patui.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class SimpleGridDecoration extends DividerItemDecoration {
    private int columnSpacing; // * 列表交界处的间隔
    private int rowSpacing; // * 行交界处的间隔
    private int edgeSpacing;

    public SimpleGridDecoration(Context context, int orientation, int columnSpacing, int rowSpacing, int edgeSpacing) {
        super(context, orientation);
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.edgeSpacing = edgeSpacing;
        // The transparent drawable means only the offsets set below take effect.
        setDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int itemPosition = gridLayoutManager.getPosition(view); // * 获取当前坐标
            if (gridLayoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {
                // * 前两个item左侧使用edgeSpacing
                if (itemPosition == 0 || itemPosition == 1) {
                    // outRect.set takes left, top, right, bottom; positions 0 and 1 form the first
                    // column, so both get edgeSpacing on the left.
                    if (layoutParams.getSpanIndex() == 0) { // is first row
                        outRect.set(ViewUtils.designDpToPx(edgeSpacing), 0, ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1));
                    } else {
                        outRect.set(ViewUtils.designDpToPx(edgeSpacing), ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(rowSpacing >> 1), 0);
                    }
                } else
                    // * 最后一列右侧使用edgeSpacing
                    if (layoutParams.getSpanIndex() == 0) { // is first row
                        // With 8 items, positions 6 (top) and 7 (bottom) form the last column and
                        // get the edge on the right.
                        if (itemPosition == gridLayoutManager.getItemCount() - 1 || itemPosition == gridLayoutManager.getItemCount() - 2) {
                            outRect.set(ViewUtils.designDpToPx(rowSpacing >> 1), 0, ViewUtils.designDpToPx(edgeSpacing), ViewUtils.designDpToPx(columnSpacing >> 1));
                        } else {
                            outRect.set(ViewUtils.designDpToPx(rowSpacing >> 1), 0, ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1));
                        }
                    } else {
                        // Only the final position counts here; with 7 items, position 5 is in the
                        // second-to-last column, and the last column holds position 6 alone,
                        // handled above.
                        if (itemPosition == gridLayoutManager.getItemCount() - 1) { // is last
                            outRect.set(ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(edgeSpacing), 0);
                        } else { // not last
                            outRect.set(ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(rowSpacing >> 1), 0);
                        }
                    }
            } else {
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                // Rows are compared by span group index against the last item, so rows with mixed
                // span sizes are still detected correctly.
                boolean isLastRow = spanSizeLookup.getSpanGroupIndex(itemPosition, gridLayoutManager.getSpanCount())
                        == spanSizeLookup.getSpanGroupIndex(gridLayoutManager.getItemCount() - 1, gridLayoutManager.getSpanCount());
                // The last row gets the edge below; other rows get half of rowSpacing, so a
                // rowSpacing of 10 gives 5 + 5 between rows.
                int bottom = ViewUtils.designDpToPx(isLastRow ? edgeSpacing : rowSpacing >> 1);
                // * 第一行顶部使用edgeSpacing
                if (itemPosition < gridLayoutManager.getSpanCount()) {
                    // Any position below spanCount counts as the first row, which holds when the
                    // items in the first row each take one span.
                    if (layoutParams.getSpanIndex() == 0) { // is first column
                        outRect.set(0, ViewUtils.designDpToPx(edgeSpacing), ViewUtils.designDpToPx(columnSpacing >> 1), bottom);
                    } else if (layoutParams.getSpanIndex() == gridLayoutManager.getSpanCount() - 1) {
                        outRect.set(ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(edgeSpacing), 0, bottom);
                    } else {
                        outRect.set(ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(edgeSpacing), ViewUtils.designDpToPx(columnSpacing >> 1), bottom);
                    }
                } else {
                    // * 首列左侧和末列右侧无间距
                    if (layoutParams.getSpanIndex() == 0) { // is first column
                        // Outer columns get 0 on their outer side; with spanCount 1, span index 0
                        // still takes this branch and keeps a half columnSpacing on the right.
                        outRect.set(0, ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1), bottom);
                    } else if (layoutParams.getSpanIndex() == gridLayoutManager.getSpanCount() - 1) {
                        outRect.set(ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(rowSpacing >> 1), 0, bottom);
                    } else {
                        // Middle columns take half of columnSpacing on each side, so neighbouring
                        // columns are columnSpacing >> 1 twice apart.
                        outRect.set(ViewUtils.designDpToPx(columnSpacing >> 1), ViewUtils.designDpToPx(rowSpacing >> 1), ViewUtils.designDpToPx(columnSpacing >> 1), bottom);
                    }
                }
            }
        }
    }
}
