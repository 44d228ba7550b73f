/*
 * Draws the given drawable as a divider through DividerItemDecoration. In a
 * StaggeredGridLayoutManager list it also adds a 14 design-dp margin, on the left for span 0 and
 * on the right for other spans. When includeFirstItem is false, adapter position 0 keeps only the
 * divider offset.
 */
package com.sytavel.obmeza.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obmeza.lib_patui.utils.ViewUtils;

public final class PatlifeDecoration extends DividerItemDecoration {
    private Context context;
    private boolean includeFirstItem;

    public PatlifeDecoration(Context context, int orientation, @DrawableRes int dividerRes, boolean includeFirstItem) {
        super(context, orientation);
        this.context = context;
        this.includeFirstItem = includeFirstItem;
        Drawable drawable = context.getDrawable(dividerRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass sets the divider's offset first; the code below then overwrites only the
        // left or right side.
        super.getItemOffsets(outRect, view, parent, state);
        if (!includeFirstItem && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // The cast requires a staggered grid; another layout manager's params throw
        // ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams.getSpanIndex() == 0) { // left
            outRect.left = ViewUtils.designDpToPx(14.0F);
        } else {
            outRect.right = ViewUtils.designDpToPx(14.0F);
        }
    }
}
