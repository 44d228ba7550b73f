/*
 * Adds spacing to two-column grid cells. Only items that span a single column get offsets. Each
 * column gets gapSize (4 design dp) on the edge facing the other column, which together makes an 8
 * design-dp gutter, and bottomSpacing (16 design dp) below. In right-to-left layouts the
 * horizontal sides are swapped. Wider items get no offsets.
 */
package com.sytavel.obmeza.ui.luna_home.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class LunaGridItemDecoration extends RecyclerView.ItemDecoration {
    private int sideSpacing = ViewUtils.designDpToPx(18);

    private int bottomSpacing = ViewUtils.designDpToPx(16);
    private int gapSize = ViewUtils.designDpToPx(4);
    /**
     * Fixed at 2 and passed to getSpanIndex, whatever span count the layout manager has.
     */
    private int spanCount = 2;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // The cast throws ClassCastException if the list is not laid out by a GridLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (null == gridLayoutManager || null == gridLayoutManager.getSpanSizeLookup()) {
            return;
        }

        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        // Items spanning more than one column keep zero offsets.
        if (spanSizeLookup.getSpanSize(position) == 1) {
            int index = spanSizeLookup.getSpanIndex(position, spanCount);
            if (index == 0) {
                // In right-to-left layouts the first column sits on the right, so its gap goes on
                // its left edge.
                if (Util.isRtl()) {
                    outRect.left = gapSize;
                    outRect.right = 0;
                } else {
                    outRect.left = 0;
                    outRect.right = gapSize;
                }
            } else if (index == 1) {
                if (Util.isRtl()) {
                    outRect.left = 0;
                    outRect.right = gapSize;
                } else {
                    outRect.left = gapSize;
                    outRect.right = 0;
                }
            }
            outRect.top = 0;
            outRect.bottom = bottomSpacing;
        }
    }
}
