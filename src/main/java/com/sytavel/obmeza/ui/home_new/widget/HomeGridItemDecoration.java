/*
 * Adds spacing to the items of a two-column GridLayoutManager. Each single-span cell gets a small
 * gap on its inner side, mirrored for right-to-left layouts, plus a bottom gap. Items spanning
 * more than one column get no offsets. The RecyclerView's layout manager must be a
 * GridLayoutManager, since the cast fails otherwise.
 */
package com.sytavel.obmeza.ui.home_new.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * @description: 通用的GridView的分割线, 适用于GridLayout2列布局
 */
public class HomeGridItemDecoration extends RecyclerView.ItemDecoration {
  private int edgeSpacing = ViewUtils.designDpToPx(18.0F);
  private int bottomSpacing = ViewUtils.designDpToPx(16.0F);
  private int sideSpacing = ViewUtils.designDpToPx(4.0F);
  /**
   * Fixed at 2; span indexes are computed against this count, not against the layout manager's
   * own.
   */
  private int spanCount = 2;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

    if (layoutManager == null || layoutManager.getSpanSizeLookup() == null) {
      return;
    }

    GridLayoutManager.SpanSizeLookup mSpanSizeLookup = layoutManager.getSpanSizeLookup();
    // Items wider than one span keep zero offsets on every side.
    if (mSpanSizeLookup.getSpanSize(position) != 1) {
      return;
    }

    // Span 0 puts 4 design dp on its inner side, and span 1 puts the same on its own inner side,
    // so the gap between columns totals 8 design dp.
    int spanIndex = mSpanSizeLookup.getSpanIndex(position, spanCount);
    if (spanIndex == 0) {
      // 左侧padding
      if (Util.isRtl()) {
        outRect.left = sideSpacing;
        outRect.right = 0;
      } else {
        outRect.left = 0;
        outRect.right = sideSpacing;
      }
    } else if (spanIndex == 1) {
      // 右侧padding
      if (Util.isRtl()) {
        outRect.left = 0;
        outRect.right = sideSpacing;
      } else {
        outRect.left = sideSpacing;
        outRect.right = 0;
      }
    }

    // 底部padding
    outRect.top = 0;
    outRect.bottom = bottomSpacing;
  }
}
