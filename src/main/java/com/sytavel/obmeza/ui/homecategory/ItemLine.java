/*
 * Draws one divider strip above each visible row of a RecyclerView. A selected row and the row
 * after it get white dividers, and every other row gets the pat_black_3 color. getItemOffsets
 * reserves one design dp below each item.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * Draws a divider above each item; the dividers around the selected item are white.
 */
public class ItemLine extends RecyclerView.ItemDecoration {
    final ColorDrawable divider = new ColorDrawable();

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Looks up the view for the previous adapter position, but the result is not used; the
        // offset is always one design dp at the bottom.
        int position = parent.getChildAdapterPosition(view);
        int lastPosition = position - 1;
        parent.getLayoutManager().findViewByPosition(lastPosition);
        outRect.set(0, 0, 0, ViewUtils.designDpToPx(1.0F));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Holds a child index, not an adapter position, and is updated as the loop advances, so it
        // always names the latest selected child seen so far.
        Integer lastSelectedPosition = null;
        for (int i = 0; i < childCount; i += 1) {
            View view = parent.getChildAt(i);
            if (view != null) {
                if (view.isSelected()) lastSelectedPosition = i;

                boolean hasSelectedView = lastSelectedPosition != null;
                boolean isLastSelectedView = lastSelectedPosition != null && lastSelectedPosition == i;
                boolean isNextSelectedView = lastSelectedPosition != null && lastSelectedPosition == i - 1;
                // Example: with five children and child 2 selected, children 0, 1 and 4 get
                // pat_black_3, while child 2, the line above the selection, and child 3, the line
                // below it, get white.
                if (!hasSelectedView
                        || (!isLastSelectedView && !isNextSelectedView)) {
                    divider.setColor(ContextCompat.getColor(parent.getContext(), R.color.pat_black_3));
                } else divider.setColor(Color.WHITE);
                // The strip spans from the child's left edge to the parent's full measured width
                // and sits in the one design dp just above the child's top.
                divider.setBounds(
                        view.getLeft(),
                        view.getTop() - ViewUtils.designDpToPx(1.0F),
                        parent.getMeasuredWidth(),
                        view.getTop()
                );
                divider.draw(c);
            }
        }
    }
}
