/*
 * Spaces the cells of a GridLayoutManager so the first column sits flush left, the last column
 * flush right, and the columns in between share the spacing. From the second row on, a top gap
 * separates rows. Spacing comes from R.dimen.px_20 or from design dp. A topOverride other than -1
 * replaces the computed top for every cell that is not full width. Full-width items and other
 * layout managers are left untouched.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.obmeza.lib_patui.utils.ViewUtils;

public final class GridCardDecoration extends BaseCustomRtlDecoration {

    private final int spacing;
    private final int topOverride;

    public GridCardDecoration() {
        spacing = ObmezaApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.px_20);
        topOverride = -1;
    }


    public GridCardDecoration(int dp) {
        spacing = ViewUtils.designDpToPx(dp);
        topOverride = -1;
    }

    public GridCardDecoration(int dp, int topOverride) {
        spacing = ViewUtils.designDpToPx(dp);
        this.topOverride = topOverride;
    }


    // 一列分为三个区域，最左区域贴左，最右区域贴右，其他区域边距均匀
    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (!(params instanceof GridLayoutManager.LayoutParams)){
                return;
            }
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) params;
            final int spanSize = layoutParams.getSpanSize();
            final int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            final int t = spacing;
            // 不处理整体占位的子视图
            if (spanSize >= spanCount) {
                return;
            }
            final int position = parent.getChildAdapterPosition(view);
            final int spanIndex = layoutParams.getSpanIndex();
            // 区分该子视图左中右的位置
            int area;
            if (spanIndex == 0) {
                area = 0x01;
            } else if (spanIndex + spanSize == spanCount) {
                area = 0x04;
            } else {
                area = 0x02;
            }
            // restrict is the number of items per row, assuming cells of equal span. Positions
            // below it form the first row and get no top gap.
            final int restrict = spanCount / spanSize;
            int top = 0;
            if (position >= restrict) {
                // 检查本行之前一项的跨度大小，并据此处理 top 属性。
                final int preOffset = spanIndex / spanSize;
                // prePosition is the item just before the first cell of this row. If that item
                // spans the full width, the top gap stays 0.
                final int prePosition = position - preOffset - 1;
                if (((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(prePosition) < spanCount) {
                    top = t;
                }
            }
            if (topOverride != -1) {
                top = topOverride;
            }

            int left = 0, right = 0, bottom = 0;
            switch (area) {
                case 0x04:
                    // With two per row and spacing 20, the first column gets right 10 and the
                    // second gets left 10, a 20 px gap. With three per row and spacing 18, the
                    // sides are 6, then 12 on each side of the middle, then 6, giving 18 between
                    // each pair.
                    left = restrict == 2 ? t >> 1 : Math.round(t / 3f);
                    right = 0;
                    break;
                case 0x01:
                    left = 0;
                    right = restrict == 2 ? t >> 1 : Math.round(t / 3f);
                    break;
                case 0x02:
                    left = right = Math.round((t << 1) / 3f);
                    break;
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
