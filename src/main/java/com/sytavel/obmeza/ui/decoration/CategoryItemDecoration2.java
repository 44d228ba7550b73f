/*
 * Gives every RecyclerView item 12 dp above, 12 dp below and 10 dp on the left. The last item also
 * gets 10 dp on the right, so it has 10 dp on both sides.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.UiUtils;

public class CategoryItemDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = UiUtils.dpToPx(view.getContext(), 10);
        int bottom = UiUtils.dpToPx(view.getContext(), 12);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();

        int left = 0;
        int right = 0;
        int top = 0;

        boolean isLastItem = false;
        // Without a layout manager or an adapter, the item is treated as not last. The >= test
        // also counts a position past the end as last.
        if (layoutManager != null && adapter != null && layoutManager.getPosition(view) >= adapter.getItemCount() - 1) {
            isLastItem = true;
        }

        if (isLastItem) {
            left = right = space;
        } else {
            left = space;
        }

        top = bottom;

        outRect.set(left, top, right, bottom);

    }
}
