/*
 * Works like GridCardDecoration: first column flush left, last column flush right, a top gap from
 * the second row on, and full-width cells untouched. It has a default spacing of 18 design dp and
 * no top override. With two cells per row each inner side gets a quarter of the spacing, so the
 * gap between them is half the spacing.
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

public final class GridCardDecoration4 extends BaseCustomRtlDecoration {

    private final int spacing;

    public GridCardDecoration4() {
        spacing = ViewUtils.designDpToPx(18.0F);
    }


    public GridCardDecoration4(int dp) {
        spacing = ViewUtils.designDpToPx(dp);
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
            // restrict is the number of items per row, assuming equal spans. Only positions from
            // restrict onward can get the top gap.
            final int restrict = spanCount / spanSize;
            int top = 0;
            if (position >= restrict) {
                // 检查本行之前一项的跨度大小，并据此处理 top 属性。
                final int preOffset = spanIndex / spanSize;
                // Points at the item before this row's first cell. If that item spans the full
                // width, the row gets no top gap.
                final int prePosition = position - preOffset - 1;
                if (((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(prePosition) < spanCount) {
                    top = t;
                }
            }

            int left = 0, right = 0, bottom = 0;
            switch (area) {
                case 0x04:
                    // With two per row and spacing 20, 20 >> 2 gives 5 on each inner side, a 10 px
                    // gap. With three per row and spacing 18, the sides are 6, then 12 on each
                    // side of the middle, then 6, giving 18 between each pair.
                    left = restrict == 2 ? t >> 2 : Math.round(t / 3f);
                    right = 0;
                    break;
                case 0x01:
                    left = 0;
                    right = restrict == 2 ? t >> 2 : Math.round(t / 3f);
                    break;
                case 0x02:
                    left = right = Math.round((t << 1) / 3f);
                    break;
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
