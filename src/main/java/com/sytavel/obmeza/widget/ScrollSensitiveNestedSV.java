/*
 * A NestedScrollView that reports its position to one optional listener after every scroll change,
 * passing the current getScrollX and getScrollY rather than the old offsets, and doing nothing
 * when no listener is set.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ScrollSensitiveNestedSV extends NestedScrollView {
  public ScrollSensitiveNestedSV(@androidx.annotation.NonNull Context context) {
    super(context);
  }

  public ScrollSensitiveNestedSV(@androidx.annotation.NonNull Context context,
      @androidx.annotation.Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollSensitiveNestedSV(@androidx.annotation.NonNull Context context,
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
   * Replaces any earlier listener; passing null stops the callbacks.
   */
  public void setListener(
      OnScrollChangeListener listener) {
    this.listener = listener;
  }

  public interface OnScrollChangeListener{
    void onScrollChange(int x, int y);
  }
}
