/*
 * For a GridLayoutManager, splits a 4.5 design-dp gap between cells: the cell in span 0 gets it on
 * its right, and cells in later spans get it on their left. Cells spanning every column, views
 * whose layout params are not grid params, and other layout managers get no offset here. The
 * offsets are supplied through the applyItemOffsets hook of BaseCustomRtlDecoration.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.obmeza.lib_patui.utils.ViewUtils;

public final class LunaGridCardDecoration extends BaseCustomRtlDecoration {
    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) layoutManager;
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) lp;
        final int spanCount = manager.getSpanCount();
        // A cell as wide as the span count, such as a header, gets no side offset from here.
        if (params.getSpanSize() >= spanCount) {
            return;
        }
        // Only span 0 counts as the first column, so in grids wider than two every middle cell is
        // treated like the last.
        if (params.getSpanIndex() == 0) {
            outRect.left = 0;
            outRect.right = ViewUtils.designDpToPx(4.5f);
        } else {
            outRect.right = 0;
            outRect.left = ViewUtils.designDpToPx(4.5f);
        }
    }
}
