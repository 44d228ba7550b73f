/*
 * Builds layout params for cards and list items, converting design-dp sizes to pixels. For
 * horizontal list items, the first item gets an extra leading margin, and left and right margins
 * swap in right-to-left layouts. Grid params are computed once from the screen width and kept in a
 * static field. Every later caller gets that same object.
 */
package app.ui;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 卡片/列表项 {@link android.view.ViewGroup.LayoutParams} 工厂，统一设计稿 dp 到像素的换算。
 */
public class ItemLayoutParams {

  /**
   * Null until the first getCachedGridParams call; after that, all callers share this one
   * instance.
   */
  private static FrameLayout.LayoutParams cachedGridParams;

  public static ConstraintLayout.LayoutParams applyLargeCardParams(ConstraintLayout.LayoutParams p, int index) {
    p.width = ViewUtils.designDpToPx(175);
    p.height = ViewUtils.designDpToPx(175);
    int marginStart = 0;
    // Only the first card gets the 18-dp leading margin; the 13-dp trailing margin applies to
    // every card.
    if (index == 0) {
      marginStart = ViewUtils.designDpToPx(18);
    }
    p.setMargins(marginStart, 0, ViewUtils.designDpToPx(13), 0);
    return p;
  }

  public static RecyclerView.LayoutParams createHorizontalItemParams(int index) {
    int itemHeight = ViewUtils.designDpToPx(99);
    int itemWidth = ViewUtils.designDpToPx(132);
    int rightMargin = ViewUtils.designDpToPx(9);
    int startMargin;
    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, itemHeight);
    if (index == 0) {
      startMargin = ViewUtils.designDpToPx(18);
      // In right-to-left layouts the margins are mirrored, so the 18-dp lead sits on the right and
      // the 9-dp gap on the left.
      if (Util.isRtl()) {
        params.setMargins(rightMargin, 0, startMargin, 0);
      } else {
        params.setMargins(startMargin, 0, rightMargin, 0);
      }
    } else {
      if (Util.isRtl()) {
        params.setMargins(rightMargin, 0, 0, 0);
      } else {
        params.setMargins(0, 0, rightMargin, 0);
      }
    }
    return params;
  }

  public static ConstraintLayout.LayoutParams applySmallCardParams(ConstraintLayout.LayoutParams p, int index) {
    p.width = ViewUtils.designDpToPx(81);
    p.height = ViewUtils.designDpToPx(81);
    int topMargin = 0;
    // Indexes 2, 5, 8, and so on (the third of each group of three) get a 5-dp top margin.
    if (index % 3 == 2) {
      topMargin = ViewUtils.designDpToPx(5);
    }
    p.setMargins(0, topMargin, ViewUtils.designDpToPx(13), 0);
    return p;
  }

  public static FrameLayout.LayoutParams getCachedGridParams() {
    FrameLayout.LayoutParams cached = cachedGridParams;
    if (cached != null) {
      return cached;
    }
    // Three columns share the width left after 58 dp. At 1080 px and density 3, this gives (1080 -
    // 174) / 3 = 302 wide and 302 / 0.72 ≈ 419 tall.
    int width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(58)) / 3;
    int height = (int) (width / 0.72f);
    cachedGridParams = new FrameLayout.LayoutParams(width, height);
    return cachedGridParams;
  }

  public static FrameLayout.LayoutParams createScaledHeightParams(float designWidth, float actualWidth) {
    // The smaller of the two widths is used, so the height never exceeds the screen width.
    float ratio = actualWidth > designWidth ? designWidth : actualWidth;
    // With design width 375 and actual width 300, the height is 0.8 of the screen width.
    int height = (int) (ScreenUtils2.getScreenWidth() * (ratio / designWidth));
    return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
  }
}
