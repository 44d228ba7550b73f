/*
 * A RelativeLayout with the same pre-IME hook: each key event reaches the optional listener first,
 * and the return value is always the default dispatch result, since the listener's callback
 * returns nothing.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class SearchRelativieLayout extends RelativeLayout {
    private onKeyEventPreListener mListener;

    public SearchRelativieLayout(Context context) {
        super(context);
    }

    public SearchRelativieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 截获 IME 之前的按键消息
     *
     * @param event KeyEvent
     * @return 据是否处理事件
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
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
     * Holds only one listener; a later call replaces it and null disables the callback.
     */
    public void setKeyEventPreListener(onKeyEventPreListener listener) {
        this.mListener = listener;
    }
}
