/*
 * A LinearLayout whose pre-IME key hook calls one optional listener and then always returns the
 * default dispatch result. The listener can observe each key event before the input method sees
 * it, but since its callback returns nothing it cannot mark the event as handled.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * 在 IME 处理之前把按键事件交给监听者的 LinearLayout
 */
public class SearchLayoutView extends LinearLayout {
  private onKeyEventPreListener mListener;

  public SearchLayoutView(Context context) {
    super(context);
  }

  public SearchLayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 先把按键事件交给监听者，再交给默认处理
   *
   * @param event KeyEvent
   * @return 默认处理的结果
   */
  @Override public boolean dispatchKeyEventPreIme(KeyEvent event) {
    if (null != mListener) {
      mListener.onKeyEventPre(event);
    }
    return super.dispatchKeyEventPreIme(event);
  }

  public interface onKeyEventPreListener {
    /**
     * 收到 IME 之前的按键事件
     *
     * @param event KeyEvent
     */
    void onKeyEventPre(KeyEvent event);
  }

  /**
   * Replaces any earlier listener; null turns the hook off.
   */
  public void setKeyEventPreListener(onKeyEventPreListener listener) {
    this.mListener = listener;
  }
}
