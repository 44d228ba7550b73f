/*
 * Spaces a horizontal list so the first and last items get edgeSpacing on their outer side and
 * itemSpacing on every other side, mirroring the sides for right-to-left layouts.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.Util;

public class LinearBenefitItDec extends RecyclerView.ItemDecoration {
    private final int edgeSpacing;
    private final int itemSpacing;
    /**
     * Read once in the constructor, so this instance keeps the direction it was created with.
     */
    private final boolean rtl;

    public LinearBenefitItDec(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        rtl = Util.isRtl();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // Stays -1 without an adapter, so the last-item test compares against -2 and never matches
        // a real position.
        int count = -1;
        if (parent.getAdapter() != null) {
            count = parent.getAdapter().getItemCount();
        }
        // A single-item list takes this branch, so its far side gets itemSpacing.
        if (position == 0) {
            outRect.set(rtl ? itemSpacing : edgeSpacing, 0, rtl ? edgeSpacing : itemSpacing, 0);
            return;
        }
        if (position == (count - 1)) {
            outRect.set(rtl ? edgeSpacing : itemSpacing, 0, rtl ? itemSpacing : edgeSpacing, 0);
            return;
        }
        outRect.set(itemSpacing, 0, itemSpacing, 0);
    }
}
