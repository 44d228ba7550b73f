/*
 * Uses DividerItemDecoration's divider and offsets, with one exception for a GridLayoutManager in
 * HORIZONTAL orientation. There, an item whose span reaches the last column gets no offset, so no
 * gap is left after a row's final column.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends DividerItemDecoration {

    /**
     * The superclass keeps its orientation private, so a copy is held here for the grid check.
     */
    private int orientation;

    public CustomItemDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && orientation == DividerItemDecoration.HORIZONTAL) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int finalPosition = parent.getChildAdapterPosition(view);
            // For example, with 4 spans an item at span index 3 of size 1 ends at 4 and counts as
            // last in its row.
            int nextIndex = layoutManager.getSpanSizeLookup().getSpanIndex(finalPosition, layoutManager.getSpanCount()) + layoutManager.getSpanSizeLookup().getSpanSize(finalPosition);
            boolean isLastInRow = nextIndex == layoutManager.getSpanCount();
            if (isLastInRow) {
                //最后一列不显示分隔线
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        //设置分隔线
        super.getItemOffsets(outRect, view, parent, state);
    }


}
