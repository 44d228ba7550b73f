/*
 * A NestedScrollView that, after each scroll change has gone through the default handling, hands
 * the current horizontal and vertical scroll offsets to a single listener if one is set; the old
 * offsets are not passed on.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ScrollSensitiveSV extends NestedScrollView {
  public ScrollSensitiveSV(@androidx.annotation.NonNull Context context) {
    super(context);
  }

  public ScrollSensitiveSV(@androidx.annotation.NonNull Context context,
      @androidx.annotation.Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollSensitiveSV(@androidx.annotation.NonNull Context context,
      @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (null == listener) {
      return;
    }
    listener.onScrollChange(getScrollX(), getScrollY());
  }

  private OnScrollChangeListener listener;

  /**
   * Only one listener is kept, so a later call replaces it and null turns reporting off.
   */
  public void setListener(
      OnScrollChangeListener listener) {
    this.listener = listener;
  }

  public interface OnScrollChangeListener{
    void onScrollChange(int x, int y);
  }
}
