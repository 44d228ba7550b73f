/*
 * Separates list rows with 1-pixel gray lines. applyItemOffsets reserves one pixel below every row
 * except the last adapter item, and onDrawOver paints a line in that space from 20 design dp to
 * the list's right edge. Both methods skip the same last adapter position, so the reserved gaps
 * and the drawn lines match.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.BaseCustomRtlDecoration;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public final class PlanDec extends BaseCustomRtlDecoration {
    /**
     * Reused across draw passes; its color is set again at the start of each onDrawOver.
     */
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = view.getContext();
        if (context == null) return;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        int position = parent.getChildAdapterPosition(view);
        // E.g. with 5 items, position 4 gets 0 and positions 0 to 3 get 1.
        int bottom = position == adapter.getItemCount() - 1 ? 0 : 1;
        outRect.set(0, 0, 0, bottom);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = parent.getContext();
        if(context==null)return;
        // Only attached children are visited, so lines are drawn just for rows currently on
        // screen.
        int totalCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // the last adapter item gets no divider
        int lastPosition = adapter == null ? totalCount - 1 : adapter.getItemCount() - 1;
        View child;
        int left;
        int top;
        int right;
        int bottom;
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.text_color_gray));
        left = ViewUtils.designDpToPx(20.0F);
        for (int i = 0; i < totalCount; i++) {
            child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == lastPosition) continue;
            right = parent.getWidth();
            // The line starts at the child's bottom edge, inside the 1-pixel gap reserved by
            // applyItemOffsets.
            top = child.getBottom();
            bottom = top + 1;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
