/*
 * Sets horizontal and top spacing for grid items narrower than a full row, so that items in a row
 * keep equal widths. Items spanning the whole row, and layouts that are not GridLayoutManager,
 * keep their offsets unchanged. The offsets come from the item's span index and from items per row
 * (spanCount / spanSize), which assumes every item in a row has the same span size.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.UiUtils;

/**
 * 在GridLayoutManager 铺满RecyclerView时，item 被spanSize 占列影响了offset 的配置。
 */
@Deprecated
public class DoubleDivider extends BaseCustomRtlDecoration {
    private final int spacing;
    /**
     * Captured once at construction, so a later change of layout direction is not picked up.
     */
    private boolean isRtl = LayoutDirectionUtil.RtlChecker.isRtl();

    public DoubleDivider(Context context) {
        super();
        this.spacing = UiUtils.dpToPx(context, 10);
    }

    @Override
    protected void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
                int spanSize = lp.getSpanSize();
                GridLayoutManager gm = (GridLayoutManager) lm;
                int spanCount = gm.getSpanCount();
                final int spacing = this.spacing;
                if (spanSize < spanCount) {
                    int position = parent.getChildAdapterPosition(view);
                    int spanIndex = lp.getSpanIndex();
                    // Items per row: with 6 spans and span size 3, this is 2.
                    int itemCount = spanCount / spanSize;

                    outRect.top = 0;
                    // Rows after the first get top spacing only when the item just before this row
                    // is not full-width. Example: span size 3 and span index 3 at position 5 give
                    // 5 - 1 - 1 = 3, the item before the row's first item at 4.
                    if (position >= itemCount) { // 非第一行且上一项不占满整行时才加上边距
                        int top = position - (spanIndex / spanSize) - 1;
                        if (gm.getSpanSizeLookup().getSpanSize(top) < spanCount) {
                            outRect.top = spacing;
                        }
                    }
                    outRect.bottom = 0;
                    // The outer edge gets the full spacing and the inner edge a share of it. With
                    // spacing 30 and two per row, each item gets 30 + 15 = 45.
                    if (spanIndex == 0) {
                        if (isRtl) {
                            outRect.left = spacing;
                        } else {
                            outRect.left = spacing;
                        }

                        if (itemCount == 2) {
                            outRect.right = spacing >> 1;
                        } else {
                            // With three per row the left item gets 30 + 10, the middle 20 + 20
                            // and the right 10 + 30, so each consumes 40 and all widths match.
                            outRect.right = Math.round(spacing / 3f);
                        }
                    } else if (spanIndex + spanSize == spanCount) {
                        if (isRtl) {
                            outRect.right = spacing;
                        } else {
                            outRect.right = spacing;
                        }
                        if (itemCount == 2) {
                            outRect.left = spacing >> 1;
                        } else {
                            outRect.left = Math.round(spacing / 3f);
                        }
                    } else {
                        outRect.right = Math.round((spacing * 2) / 3f);
                        outRect.left = Math.round((spacing * 2) / 3f);
                    }
                }
            }
        }
    }
}
