/*
 * Spaces voucher rows with the offsets each holder reports through ItemOffsetProvider, and gives
 * the last row a 320 dp bottom margin.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class VoucherItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // A holder that is not found, or that does not implement the interface, gets no offsets
        // from this decoration.
        if (holder instanceof ItemOffsetProvider) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int[] offsets = ((ItemOffsetProvider) holder).getOffsets(position);
            if (position == adapter.getItemCount() - 1) {
                offsets[3] = ViewUtils.designDpToPx(320.0F);
            }
            outRect.set(offsets[0], offsets[1], offsets[2], offsets[3]);
        }
    }

    /**
     * Returns offsets in the order left, top, right, bottom; the caller may modify the returned
     * array.
     */
    public interface ItemOffsetProvider {
        int[] getOffsets(int position);
    }
}
