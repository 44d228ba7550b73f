/*
 * Sets RecyclerView item offsets for staggered grid, grid and linear layouts; the divider drawable
 * is transparent, so only spacing shows. Every spacing is given in design dp and converted with
 * ViewUtils.designDpToPx on each call. GridLayoutManager is a LinearLayoutManager subclass, so the
 * grid check has to stay before the linear one or grids would take the linear branch. Adjacent
 * items each take half of spacing, so the gap between neighbours adds up to roughly spacing, while
 * the outer sides get edgeSpacing.
 */
package com.obmeza.lib_patui.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.Locale;

public class SimpleDecoration extends DividerItemDecoration {
    private int edgeSpacing;
    private int spacing;
    /**
     * A topSpacing of 0 disables the top rules in the staggered and grid branches entirely.
     */
    private int topSpacing;
    private int bottomSpacing;

    /**
     * Leaves both top and bottom spacing at 0.
     */
    public SimpleDecoration(Context context, int orientation, int edgeSpacing, int spacing) {
        this(context, orientation, edgeSpacing, spacing, 0, 0);
    }

    public SimpleDecoration(Context context, int orientation, int edgeSpacing, int spacing, int topSpacing) {
        this(context, orientation, edgeSpacing, spacing, topSpacing, 0);
    }

    public SimpleDecoration(Context context, int orientation, int edgeSpacing, int spacing, int topSpacing, int bottomSpacing) {
        super(context, orientation);
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;

        // The transparent drawable means nothing visible is painted; only the offsets take effect.
        setDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Super sets a baseline first; each branch below overwrites only the sides it assigns, and
        // the other sides keep super's values.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // The top rule for positions 0 and 1 and the bottom rule for the last two positions
            // both treat the grid as having two spans.
            int itemPosition = staggeredGridLayoutManager.getPosition(view); // * 获取当前坐标
            // Only vertical, non-full-span items get custom offsets; full-span items and
            // horizontal staggered lists keep super's offsets.
            if (staggeredGridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL && !layoutParams.isFullSpan()) {
                // * 前两个item顶部使用topSpacing间距
                if (topSpacing != 0 && (itemPosition == 0 || itemPosition == 1))
                    outRect.top = ViewUtils.designDpToPx(topSpacing);

                // * 外侧使用edgeSpacing,中间各取spacing的一半
                if (layoutParams.getSpanIndex() == 0) { // is first column
                    // Any span index other than 0 is treated as the outer right column, so this
                    // edge/half split fits a two-span layout.
                    outRect.left = ViewUtils.designDpToPx(edgeSpacing);
                    // spacing >> 1 floors, so an odd spacing of 9 gives 4 per side and a gap of 8
                    // between columns.
                    outRect.right = ViewUtils.designDpToPx(spacing >> 1);
                } else {
                    outRect.right = ViewUtils.designDpToPx(edgeSpacing);
                    outRect.left = ViewUtils.designDpToPx(spacing >> 1);
                }
                // * 最后一个item的底部使用bottomSpacing间距
                if (itemPosition >= 0 && itemPosition > staggeredGridLayoutManager.getItemCount() - 2) { // is last
                    // The test above matches the last two positions; with 10 items that is 8 and
                    // 9.
                    outRect.bottom = ViewUtils.designDpToPx(bottomSpacing);
                }
            }
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int itemPosition = gridLayoutManager.getPosition(view);
            // Horizontal grids set only top and bottom here, and left and right keep super's
            // values; any span other than 0 gets the edge at the bottom.
            if (gridLayoutManager.getOrientation() == GridLayoutManager.HORIZONTAL) {
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.top = ViewUtils.designDpToPx(edgeSpacing);
                    outRect.bottom = ViewUtils.designDpToPx(spacing >> 1);
                } else {
                    outRect.bottom = ViewUtils.designDpToPx(edgeSpacing);
                    outRect.top = ViewUtils.designDpToPx(spacing >> 1);
                }
            } else {
                // Only positions below spanCount are candidates, and the loop then narrows them to
                // the items that really fit in the first row.
                if (topSpacing != 0 && itemPosition < gridLayoutManager.getSpanCount()) {
                    int remainingSpans = gridLayoutManager.getSpanCount();
                    // * 计算第一行
                    int firstRow = 0;
                    // This walks span sizes from position 0 while they still fit in the row, and
                    // firstRow becomes the last index that fits (0 if none does). Example:
                    // spanCount 3 with sizes 1, 1 and 1; i 2 leaves 0, so firstRow is 2.
                    for (int i = 0; i < gridLayoutManager.getSpanCount(); i++) {
                        remainingSpans -= gridLayoutManager.getSpanSizeLookup().getSpanSize(i);
                        if (remainingSpans < 0)
                            break;
                        firstRow = i;
                        if (remainingSpans == 0)
                            break;
                    }
                    // Example: spanCount 3 with span sizes 2 and 2; i 0 leaves 1 so firstRow is 0,
                    // i 1 leaves -1 and breaks, so only position 0 gets topSpacing.
                    if (itemPosition <= firstRow)
                        outRect.top = ViewUtils.designDpToPx(topSpacing);
                }
                // * 首列和末列外侧使用edgeSpacing,中间各取spacing的一半
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    // In right-to-left locales the first span sits on the right, so the edge goes
                    // on the right side.
                    if (layoutParams.getSpanIndex() == 0) { // is first column
                        outRect.right = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.left = ViewUtils.designDpToPx(spacing >> 1);
                    } else if (layoutParams.getSpanIndex() == gridLayoutManager.getSpanCount() - 1) { // is last column
                        outRect.left = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.right = ViewUtils.designDpToPx(spacing >> 1);
                    } else {
                        // Middle columns take half on each side, so a gap between two columns is
                        // twice spacing >> 1.
                        outRect.right = ViewUtils.designDpToPx(spacing >> 1);
                        outRect.left = ViewUtils.designDpToPx(spacing >> 1);
                    }
                } else {
                    if (layoutParams.getSpanIndex() == 0) { // is first column
                        // With spanCount 1, span index 0 only ever reaches this first branch, so
                        // the single column gets the edge on one side and a half spacing on the
                        // other.
                        outRect.left = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.right = ViewUtils.designDpToPx(spacing >> 1);
                    } else if (layoutParams.getSpanIndex() == gridLayoutManager.getSpanCount() - 1) { // is last column
                        outRect.right = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.left = ViewUtils.designDpToPx(spacing >> 1);
                    } else {
                        outRect.right = ViewUtils.designDpToPx(spacing >> 1);
                        outRect.left = ViewUtils.designDpToPx(spacing >> 1);
                    }
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int itemPosition = linearLayoutManager.getPosition(view);
            // Horizontal lists put the full spacing on each item's leading side; the first item
            // gets the edge on its leading side instead, and the last also gets the edge on its
            // trailing side.
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // * 第一个和最后一个外侧使用edgeSpacing,其余item之间使用spacing
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    // For a single item, position 0 is also the last one, but only this branch
                    // runs, so no trailing edge is added.
                    if (itemPosition == 0)
                        outRect.right = ViewUtils.designDpToPx(edgeSpacing);
                    else if (itemPosition == linearLayoutManager.getItemCount() - 1) { // is last
                        outRect.left = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.right = ViewUtils.designDpToPx(spacing);
                    } else {
                        outRect.right = ViewUtils.designDpToPx(spacing);
                    }
                } else {
                    if (itemPosition == 0)
                        outRect.left = ViewUtils.designDpToPx(edgeSpacing);
                    else if (itemPosition == linearLayoutManager.getItemCount() - 1) { // is last
                        outRect.right = ViewUtils.designDpToPx(edgeSpacing);
                        outRect.left = ViewUtils.designDpToPx(spacing);
                    } else {
                        outRect.left = ViewUtils.designDpToPx(spacing);
                    }
                }
            } else {
                // * 第一个顶部和最后一个底部使用edgeSpacing,其余item顶部使用spacing
                if (itemPosition == 0)
                    outRect.top = ViewUtils.designDpToPx(edgeSpacing);
                else if (itemPosition == linearLayoutManager.getItemCount() - 1) { // is last
                    // The last item gets the edge below and spacing above; in a single-item list
                    // position 0 takes the first branch and gets only the top edge.
                    outRect.bottom = ViewUtils.designDpToPx(edgeSpacing);
                    outRect.top = ViewUtils.designDpToPx(spacing);
                } else {
                    outRect.top = ViewUtils.designDpToPx(spacing);
                }
            }
        }
    }
}
