/*
 * Adds a bottom offset of 320 design dp beneath the last row of a RecyclerView, but only when its
 * adapter holds fewer than 15 items; this decoration leaves the offsets of every other row
 * untouched.
 */
package com.sytavel.obmeza.ui.checkout.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class PlanItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        int count = parent.getAdapter().getItemCount();

        // extra space below the last item of a short list
        if (pos == count - 1 && count < 15) {
            outRect.set(0, 0, 0, ViewUtils.designDpToPx(320.0F));
        }
    }
}
