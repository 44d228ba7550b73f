/*
 * Gives every RecyclerView item after layout position 0 a 10 dp left offset, so items are 10 dp
 * apart while the first one sits flush; all other sides stay zero.
 */
package com.sytavel.obmeza.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.UiUtils;

public class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) > 0) {
            int space = UiUtils.dpToPx(view.getContext(), 10);
            outRect.set(space, 0, 0, 0);
        }
    }
}
