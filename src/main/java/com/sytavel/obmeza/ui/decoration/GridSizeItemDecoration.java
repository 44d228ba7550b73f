/*
 * Gives every item a margin of spacing on all sides, doubles the outer margin of the first and
 * third item in each row of three, swapping sides for right-to-left layouts, and gives the first
 * row a top margin of four times spacing.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.Util;

public class GridSizeItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSizeItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        // Position modulo 3 picks the column; e.g. position 3 gives 0, so in left-to-right layouts
        // its left margin becomes spacing * 2.
        if (parent.getChildLayoutPosition(view) % 3 == 0) { //ROW : LEFT
            if (Util.isRtl()) {
                outRect.right = spacing * 2;
            } else {
                outRect.left = spacing * 2;
            }
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            if (Util.isRtl()) {
                outRect.left = spacing * 2;
            } else {
                outRect.right = spacing * 2;
            }
        }

        // With spacing 4, positions 0 to 2 get a top margin of 16.
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1 || parent.getChildLayoutPosition(view) == 2) {
            outRect.top = spacing * 4;
        }
    }
}
