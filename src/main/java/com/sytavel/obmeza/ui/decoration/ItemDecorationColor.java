/*
 * Adds a right-side gap of 6 design dp after every item that has an adapter position.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.utils.ViewUtils;

public class ItemDecorationColor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Views without an adapter position keep the rectangle as passed in.
        if (adapterPosition < 0) {
            return;
        }
        outRect.set(0, 0, ViewUtils.designDpToPx(6.0F), 0);
    }
}
