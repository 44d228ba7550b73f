/*
 * Sets only left and right offsets for list items: 12 design-dp between neighbours and double that
 * at the outer ends. With d as 12 design-dp, the first item gets 2d on the left, the last gets 2d
 * on the right and each inner item gets d on both sides, so adjacent items sit 2d apart.
 */
package com.sytavel.obmeza.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class ShareItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int dp15 = ViewUtils.designDpToPx(12);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.set(dp15 * 2, 0, dp15, 0);
        } else if (pos >= parent.getAdapter().getItemCount() - 1) {
            outRect.set(dp15, 0, dp15 * 2, 0);
        } else {
            outRect.set(dp15, 0, dp15, 0);
        }
    }
}
