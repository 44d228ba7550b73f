/*
 * Adds 320 design dp of bottom offset under the last item of a RecyclerView and no offset anywhere
 * else, so the final row can scroll up past that extra space.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class SkuItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int index = parent.getChildLayoutPosition(view);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(index);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Offsets in left, top, right, bottom order, matching outRect.set below.
        int[] des = {0, 0, 0, 0};
        // With 5 items only position 4 gets the bottom padding; the looked-up holder plays no part
        // in the result.
        if (index == adapter.getItemCount() - 1 ) {
            des[3]=ViewUtils.designDpToPx(320.0F);
        }
        outRect.set(des[0], des[1], des[2], des[3]);
    }
    
}
