/*
 * View switcher that advances its children on a fixed 4000 ms timer while it is attached to a
 * window. Attaching starts a self-reposting task through a handler. Detaching clears the continue
 * flag and removes every pending callback, which stops the cycle.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class VerticalSwitch extends ViewSwitcher {
    private static final int duration = 4000;
    private static final class LoopHandler extends Handler{}
    private Handler handler = new LoopHandler();
    private boolean continue2 = true;
    public VerticalSwitch(Context context) {
        super(context);
    }

    public VerticalSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断是否需要翻滚
     */
    private boolean flip(){
        // True only when every child is a TextView with non-empty text; one blank or non-text
        // child blocks regular flipping.
        final int count = getChildCount();
        for (int index = 0; index < count; index++){
            View child = getChildAt(index);
            if (!(child instanceof TextView) || TextUtils.isEmpty(((TextView) child).getText())) {
                return false;
            }
        }
        return true;
    }

    public void loop(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flip()){
                    showNext();
                }else{
                    // Without regular flipping, the switcher still moves away from a current
                    // TextView whose text is empty, so a blank view is not left showing.
                    if (getCurrentView() instanceof TextView) {
                        if (TextUtils.isEmpty(((TextView) getCurrentView()).getText())){
                            showNext();
                        }
                    }
                }
                if (continue2) {
                    handler.postDelayed(this, duration);
                }
            }
        }, duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        continue2 = true;
        loop();
    }

    @Override
    protected void onDetachedFromWindow() {
        continue2 = false;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
