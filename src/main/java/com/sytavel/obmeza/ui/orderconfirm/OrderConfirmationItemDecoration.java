/*
 * Sets spacing for the order-confirmation list and draws one thin divider under the header.
 * getItemOffsets picks insets by view-holder type: none for the header, side margins plus top
 * space for the countdown, and two-column gutters for SkuHolder items in a staggered grid. onDraw
 * paints the divider below the header while the header is the first attached child. All sizes are
 * design-dp values converted through ViewUtils.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.ui.homewishlist.SkuHolder;
import com.sytavel.obmeza.ui.orderconfirm.holder.OrderConfirmationCountdownHolder;
import com.sytavel.obmeza.ui.orderconfirm.holder.OrderConfirmationHeaderHolder;
import com.obmeza.lib_patui.utils.ViewUtils;

public class OrderConfirmationItemDecoration extends RecyclerView.ItemDecoration {

    private final ColorDrawable dividerDrawable = new ColorDrawable(Color.parseColor("#F6F6F6"));
    /**
     * Example: a side margin of 18 and an inner gap of 4 give 18 design dp at the outer edges and
     * 4+4=8 between the two columns.
     */
    private final int sideMargin = ViewUtils.designDpToPx(18.0F);
    private final int innerGap = ViewUtils.designDpToPx(4.0F);
    private final int dividerHeight = ViewUtils.designDpToPx(1.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder itemHolder = parent.getChildViewHolder(view);
        // With no holder the item keeps zero offsets.
        if (itemHolder == null) return;

        if (itemHolder instanceof OrderConfirmationHeaderHolder) {
            // 头部
            return;
        }

        if (itemHolder instanceof OrderConfirmationCountdownHolder) {
            // 设置边距，并预留出顶部的分隔线
            if (position == 0) {
                // A countdown at position 0 gets 9 design dp plus the divider height above it;
                // anywhere else it gets 26 plus the divider, so 10 or 27 design dp in total before
                // rounding.
                outRect.set(sideMargin, dividerHeight + ViewUtils.designDpToPx(9.0F), sideMargin, 0);
            } else {
                outRect.set(sideMargin, dividerHeight + ViewUtils.designDpToPx(26.0F), sideMargin, 0);
            }

            return;
        }

        if (itemHolder instanceof SkuHolder) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Outside a staggered grid a SkuHolder gets no offsets.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                if (((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex() == 0) {
                    // 左侧
                    outRect.set(sideMargin, 0, innerGap, 0);
                } else {
                    // 右侧
                    outRect.set(innerGap, 0, sideMargin, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Only the child at index 0 can match, so the divider is drawn only while the header is
        // the first attached child, and the loop stops once it is drawn.
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (child == null) continue;

            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder instanceof OrderConfirmationHeaderHolder && i == 0) {
                final Rect dividerBounds = new Rect();
                // Uses the same 18 design-dp inset as sideMargin, so the divider lines up with the
                // countdown's edges.
                dividerBounds.left = ViewUtils.designDpToPx(18.0F);
                dividerBounds.right = parent.getMeasuredWidth() - dividerBounds.left;
                // The divider starts at the header's bottom edge, in the space the following
                // countdown's top offset leaves free.
                dividerBounds.top = child.getBottom();
                dividerBounds.bottom = dividerBounds.top + dividerHeight;
                dividerDrawable.setBounds(dividerBounds);
                dividerDrawable.draw(c);
                break;
            }
        }
    }
}
