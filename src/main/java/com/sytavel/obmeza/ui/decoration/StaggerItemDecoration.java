/*
 * Spaces a staggered grid. Each item gets half the outer spacing above and below, and the first
 * and last span get the full outer spacing on their outer side. Every inner edge gets half the
 * inner spacing, so two neighbouring items add up to about the inner spacing. Values are in design
 * dp and converted with ViewUtils.designDpToPx.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obmeza.lib_patui.utils.ViewUtils;

public class StaggerItemDecoration extends RecyclerView.ItemDecoration {

    private int outerSpacing;
    private int innerSpacing;

    /**
     * Uses one value for both the outer and the inner gaps.
     */
    public StaggerItemDecoration(int spacing) {
        this.outerSpacing = spacing;
        this.innerSpacing = spacing;
    }

    public StaggerItemDecoration(int outer, int inner) {
        this.outerSpacing = outer;
        this.innerSpacing = inner;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Both casts require a StaggeredGridLayoutManager; another manager makes them throw
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();

        int spanIndex = layoutParams.getSpanIndex();

        // Integer division drops the odd half before conversion; e.g. an outerSpacing of 15 gives
        // 7 design dp.
        outRect.top = ViewUtils.designDpToPx(outerSpacing / 2);
        outRect.bottom = ViewUtils.designDpToPx(outerSpacing / 2);

        if (spanIndex == 0) { //左边缘
            outRect.left = ViewUtils.designDpToPx(outerSpacing);
            outRect.right = ViewUtils.designDpToPx(innerSpacing / 2);
        } else if (spanIndex == manager.getSpanCount() - 1) {
            outRect.left = ViewUtils.designDpToPx(innerSpacing / 2);
            outRect.right = ViewUtils.designDpToPx(outerSpacing);
        } else {
            outRect.left = ViewUtils.designDpToPx(innerSpacing / 2);
            outRect.right = ViewUtils.designDpToPx(innerSpacing / 2);
        }
    }

}
